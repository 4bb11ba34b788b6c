/*
 * Mutable record of a video's full path, alias and date-time strings, with a getter and setter
 * each and no checks, so all three may be null.
 */
package com.drasazo.pma6000;

public class VideoDataObject {
    private String FullPathName;
    private String AliasName;
    private String DateTime;

    public VideoDataObject() {
    }
    /**
     * Assigns in parameter order; all three are strings, so swapped arguments still compile.
     */
    public VideoDataObject(final String fullPathName,final String aliasName,
        final String dateTime) {
      FullPathName = fullPathName;
      AliasName    = aliasName;
      DateTime     = dateTime;
    }
    public void setFullPathName(final String fullPathName) {
      FullPathName = fullPathName;
    }
    public String getFullPathName() {
      return FullPathName;
    }
    public String getAliasName() {
            return AliasName;
    }
    public void setAliasName(final String aliasName) {
            AliasName = aliasName;
    }
    public String getDateTime() {
      return DateTime;
    }
    public void setDateTime(final String dateTime) {
      DateTime = dateTime;
    }
}
