package com.fenretec.common.web;

/**
 * The name the goods detail screen uses for {@link WebHeaderCallback}: the same commands.
 */
public class WebEventListener extends WebHeaderCallback {
}
