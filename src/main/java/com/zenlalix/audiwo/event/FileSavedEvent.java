package com.zenlalix.audiwo.event;

import com.zenlalix.audiwo.bean.ClipsChangedEvent;

/**
 * Posted when the editor has saved a clip into the edit folder. It is a ClipsChangedEvent, so the
 * My clips list that refreshes on ClipsChangedEvent refreshes on it too.
 */
public class FileSavedEvent extends ClipsChangedEvent {
}
