package com.zenlalix.audiwo.bean;

/**
 * Has no state; instances differ only by type.
 */
public class Marker {
}
