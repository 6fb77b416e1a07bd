/*
 * A plain bean for a posted message: user name, user id, post date and content, all strings with
 * getters and setters; the empty constructor leaves every field null until set.
 */
package selvovia.liga.dunia.objects;

public class MessageObj {
    private String userName;
    private String userID;
    private String datepost;
    private String content;

    public MessageObj() {
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getDatepost() {
        return datepost;
    }

    public void setDatepost(String datepost) {
        this.datepost = datepost;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
