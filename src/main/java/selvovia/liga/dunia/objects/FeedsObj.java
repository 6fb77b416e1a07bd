/*
 * Stores a feed item's title, image, link and publication date; it exposes no getters.
 */
package selvovia.liga.dunia.objects;

public class FeedsObj {
    private String mTitle;
    private String mImage;
    private String mLink;
    private String mPubDate;

    public FeedsObj(String title, String image, String link, String pubDate) {
        mTitle = title;
        mImage = image;
        mLink = link;
        mPubDate = pubDate;
    }
}
