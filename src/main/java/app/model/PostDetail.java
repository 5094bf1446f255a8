/*
 * Holds a post's full content alongside its id, title and image. It is filled through the
 * constructor or by the Firebase database mapper via the empty constructor and setters, with
 * unknown stored keys ignored.
 */
package app.model;

import com.google.firebase.database.IgnoreExtraProperties;

//POJO class for reading post details

@IgnoreExtraProperties
public class PostDetail {

    private String postContent;
    private String postId;
    private String postImage;
    private String postTitle;

    public PostDetail() {
    }

    /**
     * The parameters run id, title, content, image and are all Strings, so swapping content and
     * title still compiles.
     */
    public PostDetail(String postId, String postTitle, String postContent, String postImage) {
        this.postId = postId;
        this.postTitle = postTitle;
        this.postContent = postContent;
        this.postImage = postImage;
    }

    public String getPostContent() {
        return postContent;
    }

    public String getPostId() {
        return postId;
    }

    public String getPostImage() {
        return postImage;
    }

    public String getPostTitle() {
        return postTitle;
    }

    public void setPostContent(String postContent) {
        this.postContent = postContent;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public void setPostImage(String postImage) {
        this.postImage = postImage;
    }

    public void setPostTitle(String postTitle) {
        this.postTitle = postTitle;
    }
}
