package com.fenretec.common.ar.app.face.util;

/**
 * Answer of the AR survey participation check (DataManager.requestCheckSurvey). No caller reads
 * its content yet.
 */
public class CallCheckSurvey {
}
