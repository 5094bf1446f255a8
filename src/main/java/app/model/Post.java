/*
 * Holds one post's listing data: id, title, type, excerpt, image, video, external link, category,
 * tag, course id, creation and expiry times, an index and a boolean status. It has an empty
 * constructor, a full constructor, and a getter and setter for each field. Unlike the other model
 * classes here, it carries no @IgnoreExtraProperties annotation and has no map builder.
 */
package app.model;

//POJO class for reading post

public class Post {

    /**
     * createdAt and postExpiryDate are both longs, with no unit fixed by this class.
     */
    private long createdAt;
    private String courseId;
    private String postId;
    private String postTitle;
    private int postType;
    private String postImage;
    private String postExcerpt;
    private long postExpiryDate;
    /**
     * An int position; the class does not check that it is unique or non-negative.
     */
    private int postIndex;
    /**
     * Exposed through isPostStatus, so bean-style mappers see it as postStatus.
     */
    private boolean postStatus;
    private String postExtUrl;
    private String postVideo;
    private String postCategory;
    private String postTag;

    public Post() {
    }

    /**
     * Fourteen parameters: postExpiryDate comes before createdAt although the fields list them the
     * other way round, and both are long, so a swap compiles silently. The same risk holds for the
     * run of String parameters from courseId through postTag, and for postType and postIndex,
     * which are both int.
     */
    public Post(String postId, String postTitle, int postType, String postExcerpt,
                String postImage, long postExpiryDate, long createdAt,
                String courseId, String postVideo, String postExtUrl, String postCategory,
                String postTag, boolean postStatus, int postIndex) {
        this.postId = postId;
        this.postTitle = postTitle;
        this.postType = postType;
        this.postExcerpt = postExcerpt;
        this.postImage = postImage;
        this.postExpiryDate = postExpiryDate;
        this.createdAt = createdAt;
        this.courseId = courseId;
        this.postVideo = postVideo;
        this.postExtUrl = postExtUrl;
        this.postCategory = postCategory;
        this.postTag = postTag;
        this.postStatus = postStatus;
        this.postIndex = postIndex;
    }

    public String getCourseId() {
        return courseId;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getPostCategory() {
        return postCategory;
    }

    public String getPostExcerpt() {
        return postExcerpt;
    }

    public long getPostExpiryDate() {
        return postExpiryDate;
    }

    public String getPostExtUrl() {
        return postExtUrl;
    }

    public String getPostId() {
        return postId;
    }

    public String getPostImage() {
        return postImage;
    }

    public int getPostIndex() {
        return postIndex;
    }

    public String getPostTag() {
        return postTag;
    }

    public String getPostTitle() {
        return postTitle;
    }

    public int getPostType() {
        return postType;
    }

    public String getPostVideo() {
        return postVideo;
    }

    public boolean isPostStatus() {
        return postStatus;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setPostCategory(String postCategory) {
        this.postCategory = postCategory;
    }

    public void setPostExcerpt(String postExcerpt) {
        this.postExcerpt = postExcerpt;
    }

    public void setPostExpiryDate(long postExpiryDate) {
        this.postExpiryDate = postExpiryDate;
    }

    public void setPostExtUrl(String postExtUrl) {
        this.postExtUrl = postExtUrl;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public void setPostImage(String postImage) {
        this.postImage = postImage;
    }

    public void setPostIndex(int postIndex) {
        this.postIndex = postIndex;
    }

    public void setPostStatus(boolean postStatus) {
        this.postStatus = postStatus;
    }

    public void setPostTag(String postTag) {
        this.postTag = postTag;
    }

    public void setPostTitle(String postTitle) {
        this.postTitle = postTitle;
    }

    public void setPostType(int postType) {
        this.postType = postType;
    }

    public void setPostVideo(String postVideo) {
        this.postVideo = postVideo;
    }
}
