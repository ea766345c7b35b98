package com.zenlalix.audiwo.event;

import com.zenlalix.audiwo.bean.Placeholder;

/**
 * Posted when the editor has saved a clip into the edit folder. It is a Placeholder, so the My
 * clips list that refreshes on Placeholder refreshes on it too.
 */
public class FileSavedEvent extends Placeholder {
}
