package com.fenretec.common.ar.app.face.util;

/**
 * Answer of sending an AR survey answer (DataManager.requestFinishSurvey). No caller reads its
 * content yet.
 */
public class CallFinishSurvey {
}
