/*
 * Holds the fixed address of each station's MP3 file and hands them out through one getter apiece.
 * Control calls the getter that matches the checked radio button and passes the string to
 * MediaPlayer as its data source.
 */
package torvebex.gtasaradio;

public class RadioUri {
    /**
     * Each value is an HTTP address of an MP3 file; playback begins at the file's start, and
     * Control's looping repeats the file when it ends.
     */
    private final String URI_PLAYBACK = "http://srv70.putdrive.com/putstorage/DownloadFileHash/35922CC53A5A4A5QQWE2459544EWQS/playback_fm.mp3";
    private final String URI_KROSE = "http://srv70.putdrive.com/putstorage/DownloadFileHash/F1A076823A5A4A5QQWE2459541EWQS/k_rose.mp3";
    private final String URI_KDST = "http://srv70.putdrive.com/putstorage/DownloadFileHash/6755BFA23A5A4A5QQWE2459538EWQS/k_dst.mp3";
    private final String URI_BOUNCE = "http://srv70.putdrive.com/putstorage/DownloadFileHash/1E98B9B83A5A4A5QQWE2459546EWQS/bounce_fm.mp3";
    private final String URI_SFUR = "http://srv70.putdrive.com/putstorage/DownloadFileHash/0907C7593A5A4A5QQWE2459535EWQS/sf_ur.mp3";
    private final String URI_RADIOLOS = "http://srv70.putdrive.com/putstorage/DownloadFileHash/7761516F3A5A4A5QQWE2459534EWQS/radio_los_santos.mp3";
    private final String URI_RADIOX = "http://srv70.putdrive.com/putstorage/DownloadFileHash/F094B4633A5A4A5QQWE2459537EWQS/radiox.mp3";
    private final String URI_CSR = "http://srv70.putdrive.com/putstorage/DownloadFileHash/ABDD339D3A5A4A5QQWE2459547EWQS/csr.mp3";
    private final String URI_KJAH = "http://srv70.putdrive.com/putstorage/DownloadFileHash/EDE7D75E3A5A4A5QQWE2459539EWQS/k_jah.mp3";
    private final String URI_MASTERSOUNDS = "http://srv70.putdrive.com/putstorage/DownloadFileHash/E93084AB3A5A4A5QQWE2459543EWQS/master_sounds.mp3";
    private final String URI_WCTR = "http://srv70.putdrive.com/putstorage/DownloadFileHash/8FFA5D283A5A4A5QQWE2459536EWQS/wctr.mp3";

    /**
     * Keeps no state of its own: the fields are final constants, so every instance returns the
     * same strings.
     */
    public RadioUri() {
    }

    /**
     * Each getter returns its constant unchanged and never null.
     */
    public String getURI_PLAYBACK() {
        return URI_PLAYBACK;
    }

    public String getURI_KROSE() {
        return URI_KROSE;
    }

    public String getURI_KDST() {
        return URI_KDST;
    }

    public String getURI_BOUNCE() {
        return URI_BOUNCE;
    }

    public String getURI_SFUR() {
        return URI_SFUR;
    }

    public String getURI_RADIOLOS() {
        return URI_RADIOLOS;
    }

    public String getURI_RADIOX() {
        return URI_RADIOX;
    }

    public String getURI_CSR() {
        return URI_CSR;
    }

    public String getURI_KJAH() {
        return URI_KJAH;
    }

    public String getURI_MASTERSOUNDS() {
        return URI_MASTERSOUNDS;
    }

    public String getURI_WCTR() {
        return URI_WCTR;
    }
}
