// Stand-in for the Kakao SDK v1 (not served by any registry): the feed message template.
package com.kakao.message.template;

import java.util.ArrayList;
import java.util.List;

/**
 * build copies the Builder's button list, so buttons added to the Builder afterwards do not reach
 * the template.
 */
public class FeedTemplate {
    private final ContentObject content;
    private final List<ButtonObject> buttons;

    private FeedTemplate(Builder builder) {
        this.content = builder.content;
        this.buttons = new ArrayList<ButtonObject>(builder.buttons);
    }

    public static Builder newBuilder(ContentObject content) {
        return new Builder(content);
    }

    public static class Builder {
        private final ContentObject content;
        private final List<ButtonObject> buttons = new ArrayList<ButtonObject>();

        Builder(ContentObject content) {
            this.content = content;
        }

        public Builder addButton(ButtonObject button) {
            buttons.add(button);
            return this;
        }

        public FeedTemplate build() {
            return new FeedTemplate(this);
        }
    }
}
