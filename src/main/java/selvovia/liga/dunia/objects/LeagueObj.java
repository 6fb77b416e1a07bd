/*
 * Holds a league's id, default name, Chinese, French, German, Italian and Spanish names, image and
 * type as strings; the constructor sets them once and the class has no getters or setters.
 */
package selvovia.liga.dunia.objects;

public class LeagueObj {
    private String mId;
    private String mName;
    private String mNameChinese;
    private String mNameFrench;
    private String mNameGerman;
    private String mNameItalian;
    private String mNameSpanish;
    private String mImage;
    private String mType;

    public LeagueObj(String id, String name, String nameChinese, String nameFrench, String nameGerman,
                     String nameItalian, String nameSpanish, String image, String type) {
        mId = id;
        mName = name;
        mNameChinese = nameChinese;
        mNameFrench = nameFrench;
        mNameGerman = nameGerman;
        mNameItalian = nameItalian;
        mNameSpanish = nameSpanish;
        mImage = image;
        mType = type;
    }
}
