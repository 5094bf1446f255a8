/*
 * Describes one language choice: an int flag, a language name, userLang and the pair sLang and
 * sCountry. It carries no Firebase annotation and is a plain holder with accessors.
 */
package app.model;

public class LanguageSetting {
    private int flag;
    private String language;
    /**
     * The no-argument constructor keeps the "malay" default for userLang, while the full
     * constructor replaces it, even with null; sLang and sCountry stay null until set.
     */
    private String userLang = "malay";
    private String sLang ;
    private String sCountry;

    public LanguageSetting() {
    }

    public LanguageSetting(int flag, String language, String userLang, String sLang, String sCountry) {
        this.flag = flag;
        this.language = language;
        this.userLang = userLang;
        this.sLang = sLang;
        this.sCountry = sCountry;
    }

    public int getFlag() {
        return flag;
    }

    public String getLanguage() {
        return language;
    }

    public String getUserLang() {
        return userLang;
    }

    public String getsCountry() {
        return sCountry;
    }

    public String getsLang() {
        return sLang;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setUserLang(String userLang) {
        this.userLang = userLang;
    }

    public void setsCountry(String sCountry) {
        this.sCountry = sCountry;
    }

    public void setsLang(String sLang) {
        this.sLang = sLang;
    }
}
