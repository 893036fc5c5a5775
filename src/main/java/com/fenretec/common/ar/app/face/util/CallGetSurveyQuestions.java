package com.fenretec.common.ar.app.face.util;

/**
 * Answer with the AR survey's questions (DataManager.requestGetSurveyQuestions). No caller reads
 * its content yet.
 */
public class CallGetSurveyQuestions {
}
