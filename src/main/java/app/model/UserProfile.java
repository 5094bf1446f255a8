/*
 * Holds a user's profile as thirteen string fields and persists it to the Realtime Database. The
 * fields start as empty strings, so a profile built empty and only partly filled has no null
 * values, though the full constructor and the setters accept null as given. save turns the profile
 * into a map through toMap and writes it under the signed-in user's node. Because of that, the
 * keys in toMap must stay in step with the fields and with the getter names the mapper uses when
 * reading the profile back.
 */
package app.model;

import com.google.android.gms.tasks.Task;
import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;
import java.util.HashMap;
import java.util.Map;

@IgnoreExtraProperties
public class UserProfile {

  private String userName = "";
  private String userEmail = "";
  private String userPhoto = "";
  private String userIC = "";
  private String group = "";
  private String subGroup = "";
  private String country = "";
  private String centre = "";
  private String program = "";
  private String userClass = "";
  private String os = "";
  private String userType = "";
  private String referredBy = "";

  public UserProfile() {
  }

  /**
   * Stores each argument as given, so a null passed here replaces the empty-string default.
   */
  public UserProfile(String userName, String userEmail, String userPhoto, String userIC,
                     String group, String subGroup, String country, String centre, String program,
                     String userClass, String os, String userType, String referredBy) {
    this.userName = userName;
    this.userEmail = userEmail;
    this.userPhoto = userPhoto;
    this.userIC = userIC;
    this.group = group;
    this.subGroup = subGroup;
    this.country = country;
    this.centre = centre;
    this.program = program;
    this.userClass = userClass;
    this.os = os;
    this.userType = userType;
    this.referredBy = referredBy;
  }

  public String getCentre() {
    return centre;
  }

  public String getCountry() {
    return country;
  }

  public String getGroup() {
    return group;
  }

  public String getOs() {
    return os;
  }

  public String getProgram() {
    return program;
  }

  public String getReferredBy() {
    return referredBy;
  }

  public String getSubGroup() {
    return subGroup;
  }

  public String getUserClass() {
    return userClass;
  }

  public String getUserEmail() {
    return userEmail;
  }

  public String getUserIC() {
    return userIC;
  }

  public String getUserName() {
    return userName;
  }

  public String getUserPhoto() {
    return userPhoto;
  }

  public String getUserType() {
    return userType;
  }

  public void setCentre(String centre) {
    this.centre = centre;
  }

  public void setCountry(String country) {
    this.country = country;
  }

  public void setGroup(String group) {
    this.group = group;
  }

  public void setOs(String os) {
    this.os = os;
  }

  public void setProgram(String program) {
    this.program = program;
  }

  public void setReferredBy(String referredBy) {
    this.referredBy = referredBy;
  }

  public void setSubGroup(String subGroup) {
    this.subGroup = subGroup;
  }

  public void setUserClass(String userClass) {
    this.userClass = userClass;
  }

  public void setUserEmail(String userEmail) {
    this.userEmail = userEmail;
  }

  public void setUserIC(String userIC) {
    this.userIC = userIC;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  public void setUserPhoto(String userPhoto) {
    this.userPhoto = userPhoto;
  }

  public void setUserType(String userType) {
    this.userType = userType;
  }

  /**
   * Writes the whole profile to users/<uid> of the signed-in user; the returned task reports the
   * write.
   */
  public static Task<Void> save(UserProfile profile) {
    // setValue replaces everything at that node, so each save removes any child that is not in the
    // map toMap returns.
    return app.ui.AppUtils.database().child("users").child(app.ui.AppUtils.currentUserId()).setValue(profile.toMap());
  }

  @Exclude
  public Map<String, Object> toMap() {
    // Puts in one entry per field, keyed by the field name, which is also the property name
    // derived from its getter. A new field must be added both here and as a getter and setter;
    // otherwise save drops it from the database.
    HashMap<String, Object> result = new HashMap<>();
    result.put("userName", userName);
    result.put("userEmail", userEmail);
    result.put("userPhoto", userPhoto);
    result.put("userIC", userIC);
    result.put("group", group);
    result.put("userClass", userClass);
    result.put("subGroup", subGroup);
    result.put("country", country);
    result.put("centre", centre);
    result.put("program", program);
    result.put("referredBy", referredBy);
    result.put("os", os);
    result.put("userType", userType);

    return result;
  }
}
