/*
 * Sorts posts by postIndex from highest to lowest. For example, indexes 2 and 5 give 5 - 2 = 3, so
 * the post with 5 comes first.
 */
package app.ui;

import app.model.Post;

import java.util.Comparator;

public final class PostIndexComparator implements Comparator {

    public static final PostIndexComparator INSTANCE = new PostIndexComparator();

    @Override
    public final int compare(Object o, Object o2) {
        Post post2 = (Post) o2;
        Post post = (Post) o;
        return post2.getPostIndex() - post.getPostIndex();
    }

}
