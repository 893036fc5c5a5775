// Stand-in for the Kakao SDK v1 (not served by any registry): the main content of a message template.
package com.kakao.message.template;

/**
 * Stores title, image URL and link from its Builder, and offers no getters, so nothing can read
 * them back.
 */
public class ContentObject {
    private final String title;
    private final String imageUrl;
    private final LinkObject link;

    private ContentObject(Builder builder) {
        this.title = builder.title;
        this.imageUrl = builder.imageUrl;
        this.link = builder.link;
    }

    public static Builder newBuilder(String title, String imageUrl, LinkObject link) {
        return new Builder(title, imageUrl, link);
    }

    public static class Builder {
        private final String title;
        private final String imageUrl;
        private final LinkObject link;

        Builder(String title, String imageUrl, LinkObject link) {
            this.title = title;
            this.imageUrl = imageUrl;
            this.link = link;
        }

        public ContentObject build() {
            return new ContentObject(this);
        }
    }
}
