/*
 * Holds one card's heading, image, video, link and body text as five strings. It is filled either
 * through the constructor or by the Firebase database mapper, which uses the no-argument
 * constructor and the setters and ignores stored keys that have no matching property.
 */
package app.model;

import com.google.firebase.database.IgnoreExtraProperties;

//POJO class for reading card content

@IgnoreExtraProperties
public class CardContent {

    private String cardContent;
    private String cardHeading;
    private String cardImage;
    private String cardLink;
    private String cardVideo;

    public CardContent() {
    }

    /**
     * All five parameters are strings, in an order unlike the field order (heading, image, video,
     * link, content), so swapping two arguments still compiles; each is stored as given, null
     * included.
     */
    public CardContent(String cardHeading, String cardImage, String cardVideo, String cardLink, String cardContent) {
        this.cardHeading = cardHeading;
        this.cardImage = cardImage;
        this.cardVideo = cardVideo;
        this.cardLink = cardLink;
        this.cardContent = cardContent;
    }

    public String getCardContent() {
        return cardContent;
    }

    public String getCardHeading() {
        return cardHeading;
    }

    public String getCardImage() {
        return cardImage;
    }

    public String getCardLink() {
        return cardLink;
    }

    public String getCardVideo() {
        return cardVideo;
    }

    public void setCardContent(String cardContent) {
        this.cardContent = cardContent;
    }

    public void setCardHeading(String cardHeading) {
        this.cardHeading = cardHeading;
    }

    public void setCardImage(String cardImage) {
        this.cardImage = cardImage;
    }

    public void setCardLink(String cardLink) {
        this.cardLink = cardLink;
    }

    public void setCardVideo(String cardVideo) {
        this.cardVideo = cardVideo;
    }
}
