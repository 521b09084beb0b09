/*
 * Carries the data for one floating video ad: text, media addresses, a landing page and a
 * shown-tracking value. Every field starts null until its setter runs, and id, description and
 * image have setters only, so outside code sees them just through toString.
 */
package com.torvavex.ads.bean;

public class FloatVideoAdBean {

    private String id;
    private String title;
    private String description;
    private String video;
    private String image;
    private String landingPage;
    private String shownTrack;

    public String getShownTrack() {
        return shownTrack;
    }

    public void setShownTrack(String shownTrack) {
        this.shownTrack = shownTrack;
    }

    public String getTitle() {
        return title;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVideo() {
        return video;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLandingPage() {
        return landingPage;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLandingPage(String landingPage) {
        this.landingPage = landingPage;
    }

    /**
     * Prints all seven fields, including those without getters, with an unset field shown as the
     * word null.
     */
    @Override
    public String toString() {
        return "FloatVideoAdBean{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", video='" + video + '\'' +
                ", image='" + image + '\'' +
                ", landingPage='" + landingPage + '\'' +
                ", shownTrack='" + shownTrack + '\'' +
                '}';
    }
}
