package com.velterex.app.kapanlaginew.lib;

/**
 * Declared as a field type by the comment, like, link, tutorial and digest screens, which never
 * create one.
 */
public class HomeWatcher {
}
