/*
 * Decodes binary status messages from a head unit into public fields. parseMessage picks a layout
 * from the type byte at offset 4 and reads values from fixed offsets and single bits through
 * toBits. It turns zero-padded text into strings through trimBytes and the encoding named in a
 * string resource, and logs each result through ToastHelper. Later messages depend on state left
 * by earlier ones: the platform and car name from a type 1 message change how type 5 and type 7
 * messages are read. A type 6 message rebuilds the thumbnail text from the media and radio fields
 * stored by type 2 and type 3 messages, so messages must reach one instance in arrival order.
 */
package app.headunit;

import android.app.Application;

import app.settings.ToastHelper;
import hyundai.iblue.Iblue;
import hyundai.iblue.R;

import java.io.UnsupportedEncodingException;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class HeadUnitParser {

    /**
     * Created anew at the start of each parseMessage call; updateMediaThumb formats FM frequencies
     * with it, so it exists before case 6 calls that method.
     */
    DecimalFormat radioFrequencyFormat;
    /**
     * Capability fields start at 255 and keep that value until a type 1 message overwrites them
     * from its bytes and bits.
     */
    public int platform = 255;
    public int speakers = 255;
    public int fmFm1Enabled = 255;
    public int fmFm2Enabled = 255;
    public int amEnabled = 255;
    public int drmEnabled = 255;
    public int lockEnabled = 255;
    public int arkamysEnabled = 255;
    public int soundExpansionEnabled = 255;
    public int purifierPrimaryEnabled = 0;
    public int purifierSecondaryEnabled = 255;
    public int purifierOption = 255;
    /**
     * Stays 0 unless a type 1 message is exactly 46 bytes long and its three version characters
     * parse as an integer.
     */
    public int version = 0;

    public String carName = null;
    public String versionText = null;
    /**
     * Set to true by a type 1 message and never reset in this class.
     */
    public boolean received = false;
    public String stationName = null;
    /**
     * Radio fields are filled by type 3 messages; frequency is the raw 16-bit value, which
     * updateMediaThumb divides by 100 for FM, so 9350 is shown as 93.5.
     */
    public int serviceCount = 255;
    public int frequency = 255;
    public int serviceNo = 255;
    public int signalStrength = 255;
    public int scanMode = 255;
    public int shuffleMode = 255;

    /**
     * Media fields are filled by type 2 messages as small bit-field numbers, e.g. playStatus 0..3
     * and repeatStatus 0..7.
     */
    public int repeatStatus = 255;
    public int playStatus = 255;
    public int repeatMode = 255;
    public int mediaEncoding = 255;
    public int playMode = 255;
    /**
     * Both start as a single space; a type 2 message replaces them with decoded text or a no-title
     * / no-artist resource string, and entering source 3 or 5 from another label resets them to a
     * space.
     */
    public String mediaTitle = " ";
    public String mediaArtist = " ";
    /**
     * True only after a type 2 message is parsed to its end; any other type that parses without
     * throwing sets it false.
     */
    public boolean isStatusPacket = false;

    /**
     * Buffers kept across messages: each type 2 message overwrites the 128 positions it carries,
     * and positions past the end of a short packet keep bytes from an earlier message.
     */
    public byte[] titleBytes = new byte[128];
    public byte[] artistBytes = new byte[128];

    /**
     * volumeLevel and volumeLimit start at 0 and 45 and are set by type 4 messages; avStatus and
     * ignitionStatus are set by type 5 messages.
     */
    public int muted = 255;
    public int volumeLevel = 0;
    public int volumeLimit = 45;
    public int volumeErrorBit = 255;
    public int avStatus = 255;
    public int ignitionStatus = 255;

    /**
     * currentSource is the raw source byte from a type 6 message; isRadioSource holds the radio or
     * media resource string chosen from the source label.
     */
    public int currentSource = 255;
    public String isRadioSource = "";

    /**
     * Set by type 7 messages; usbAvailability, ipodAvailability and usbVideoAvailability take two
     * bits each (0..3), and the other fields take one bit.
     */
    public int usbAvailability = 255;
    public int ipodAvailability = 255;
    public int myMusicAvailability = 255;
    public int btAvailability = 255;
    public int auxAvailability = 255;
    public int bt2Availability = 255;
    public int usbVideoAvailability = 255;
    public int usbFeature = 255;
    public int ipodFeature = 255;
    public int myMusicFeature = 255;
    public int btFeature = 255;
    public int bt2Feature = 255;
    public int auxFeature = 255;
    /**
     * Sum of feature bits computed by a type 7 message; 0 until then.
     */
    public int sourceCount = 0;

    /**
     * One bit each, set by type 8 messages.
     */
    public int callPriority = 255;
    public int copyPriority = 255;
    public int deletePriority = 255;
    public int accPriority = 255;
    public int rvcPriority = 255;
    public int connectivityPriority = 255;
    public int longPressPriority = 255;

    /**
     * Tone values from type 9 messages, copied as signed bytes, so a byte 0xFE is stored as -2.
     */
    public int bass = 255;
    public int middle = 255;
    public int treble = 255;
    public int fader = 255;
    public int balance = 255;
    public int arkamysSoundExp = 255;

    /**
     * Raw bytes from type 10, 11 and 13 messages.
     */
    public int avrcpStatus = 255;
    public int lockStatus = 255;
    public int errorStatus = 255;

    /**
     * Set by type 18 messages; most are single bits, while smartPureAirIssueTemp and
     * smartPureAirIssueDust are signed bytes and smartPureAirIssueFan is a 16-bit number.
     */
    public int smartPureAirStatusPurifier;
    public int smartPureAirStatusRear;
    public int smartPureAirStatusAuto;
    public int smartPureAirStatusDiffuser;
    public int smartPureAirStatusFilter;
    public int smartPureAirStatusQuality;
    public int smartPureAirIssueFilter;
    public int smartPureAirIssueTemp;
    public int smartPureAirIssueDust;
    public int smartPureAirIssueFan;
    public int smartPureAirFanSpeed = 1;
    public int smartPureAirClean = 0;
    public int smartPureAirIssueArm;
    public int smartPureAirIssueConnection;

    /**
     * Text built by updateMediaThumb; thumbTitle keeps its placeholder until the first type 6
     * message.
     */
    public String thumbArtist = " ";
    public String thumbTitle = "<Power ON for Details>";
    /**
     * Resource text chosen by setPlatformName; it stays empty until a type 1 message, so the
     * platform comparison in type 7 fails before then.
     */
    public String platformName = "";
    public String sourceLabel = " ";

    /**
     * Band limits and steps keep these defaults until a type 16 message replaces them;
     * updateMediaThumb checks its own fixed ranges, not these fields.
     */
    public int radioLowFrequency = 8750;
    public int radioHighFrequency = 10800;
    public int radioStep = 10;

    public int amLowFrequency = 531;
    public int amHighFrequency = 1602;
    public int amStep = 9;


    public int fmLowFrequency = 531;
    public int fmHighFrequency = 1593;
    public int fmStep = 9;

    /**
     * sourceCode is set by type 6 for each known source; transmissionFlag starts at 1 and is
     * replaced by type 12, and quietMode is replaced by type 17.
     */
    public int sourceCode = 0;
    public int transmissionFlag = 1;
    public int quietMode = 0;


    /**
     * Returns true at the first non-zero byte; it separates an empty title or artist buffer from
     * real text, since trimBytes would turn an all-zero buffer into one zero byte rather than an
     * empty string.
     */
    private boolean hasNonZeroByte(byte[] bytes) {
        for (byte b : bytes) {
            if (b != 0) {
                return true;
            }
        }
        return false;
    }

    // Splits a byte into its bits, most significant bit first.
    private int[] toBits(byte b) {
        // Masking with 255 removes sign extension, so 0x80 is read as 128; the loop fills from
        // index 7 down, so index 7 holds the lowest bit, e.g. 0x05 gives {0,0,0,0,0,1,0,1}.
        int value = b & 255;
        int[] bitArray = new int[8];
        for (int bit = 7; bit >= 0; bit--) {
            bitArray[bit] = value & 1;
            value >>= 1;
        }
        return bitArray;
    }

    // Cuts the buffer at the first run of eight zero bytes.
    private byte[] trimBytes(byte[] bytes) {
        // The kept length includes the byte just before the zero run. Example: a 20-byte buffer
        // holding "AB" and then zeros stops at index 1 and returns 2 bytes. An all-zero buffer
        // returns one zero byte, and a buffer shorter than nine bytes comes back whole because no
        // index has eight bytes after it.
        int index = 0;
        int length = 0;
        try {
            while (index < bytes.length) {
                length++;
                int end = index + 8;
                // The end < bytes.length test keeps all eight look-ahead reads inside the array;
                // within the last eight positions nothing is cut.
                if (end < bytes.length && bytes[index + 1] == 0 && bytes[index + 2] == 0 && bytes[index + 3] == 0 && bytes[index + 4] == 0 && bytes[index + 5] == 0 && bytes[index + 6] == 0 && bytes[index + 7] == 0 && bytes[end] == 0) {
                    index = bytes.length;
                } else {
                    index++;
                }
            }
            byte[] trimmed = new byte[length];
            System.arraycopy(bytes, 0, trimmed, 0, length);
            return trimmed;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Platforms 0 to 5 each get their own resource string, and any other value gets the generic
     * audio string; platform comes from a signed byte, so bytes 0x80 and above are negative and
     * take the generic branch.
     */
    private void setPlatformName() {
        Application application;
        int i = this.platform;
        if (i != 0) {
            if (i == 1) {
                application = Iblue.getContext();
                this.platformName = application.getString(R.string.audioPlatform_gen);
            } else if (i != 2) {
                if (i == 3) {
                    application = Iblue.getContext();
                    this.platformName = application.getString(R.string.audioPlatform_4value);
                } else if (i != 4) {
                    if (i == 5) {
                        this.platformName = Iblue.getContext().getString(R.string.OEM_AVN);
                    } else {
                        application = Iblue.getContext();
                        this.platformName = application.getString(R.string.audio);
                    }
                } else {
                    application = Iblue.getContext();
                    this.platformName = application.getString(R.string.audioPlatform_display2_0_v);
                }
            } else {
                application = Iblue.getContext();
                this.platformName = application.getString(R.string.audioPlatform_daudio);
            }
        }else{
            application = Iblue.getContext();
            this.platformName = application.getString(R.string.audioPlatform_eco);
        }
    }

    /**
     * Every offset is counted from the start of the array, with the type at offset 4. One try
     * surrounds the whole switch, so an index past the end stops the current message early: fields
     * already written stay, and the log line and the isStatusPacket update are skipped.
     */
    public void parseMessage(byte[] data) {
        try {
            // The pattern "#.0" with RoundingMode.DOWN truncates instead of rounding, so 10795 /
            // 100.0 is shown as 107.9 and 9350 / 100.0 as 93.5.
            this.radioFrequencyFormat = new DecimalFormat("#.0");
            this.radioFrequencyFormat.setRoundingMode(RoundingMode.DOWN);
            switch (data[4]) {
                case 1:
                    this.received = true;
                    // setPlatformName reads this field, so it must run after the assignment.
                    this.platform = data[5];
                    setPlatformName();
                    int[] bits = toBits(data[6]);
                    // Speakers come from the three lowest bits, e.g. data[6] = 0x05 sets bits[7]
                    // and bits[5], giving 1 + 4 = 5; platforms 0 and 1 are forced to 1 whatever
                    // the bits say.
                    this.speakers = (bits[7] * 1) + (bits[6] * 2) + (bits[5] * 4);
                    if (this.platform == 0 || this.platform == 1) {
                        this.speakers = 1;
                    }
                    // Bit 4 (value 16) of data[6].
                    this.lockEnabled = bits[3];
                    int[] bits2 = toBits(data[7]);
                    // From data[7]: bit 0 arkamysEnabled, bit 1 soundExpansionEnabled, bit 3
                    // purifierSecondaryEnabled, bit 4 purifierOption, bit 5
                    // purifierPrimaryEnabled.
                    this.arkamysEnabled = bits2[7];
                    this.soundExpansionEnabled = bits2[6];
                    int systemBit5 = bits2[5];
                    this.purifierSecondaryEnabled = bits2[4];
                    this.purifierOption = bits2[3];
                    this.purifierPrimaryEnabled = bits2[2];
                    int[] bits3 = toBits(data[8]);
                    // From data[8]: bit 0 fmFm1Enabled, bit 1 fmFm2Enabled, bit 2 amEnabled, bit 3
                    // drmEnabled.
                    this.drmEnabled = bits3[4];
                    this.amEnabled = bits3[5];
                    this.fmFm2Enabled = bits3[6];
                    this.fmFm1Enabled = bits3[7];
                    // The 32 bytes at offsets 9 to 40 go into a zeroed 100-byte buffer, so
                    // trimBytes always finds a zero run after the name; a short packet leaves the
                    // missing positions zero.
                    byte[] carNameBytes = new byte[100];
                    for (int i = 9; i < 41; i++) {
                        try {
                            carNameBytes[i - 9] = data[i];
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        this.carName = new String(trimBytes(carNameBytes), Iblue.getContext().getString(R.string.encoding));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // This overrides the FM2 bit from data[8]: FM2 is switched off for platform 1,
                    // and for platform 2 when carName matches one of five resource names. It has
                    // to come after carName is decoded.
                    if (this.platform != 1) {
                        if (this.platform == 2 && (this.carName.equals(Iblue.getContext().getString(R.string.carName_verna)) || this.carName.equals(Iblue.getContext().getString(R.string.carName_i20)) || this.carName.equals(Iblue.getContext().getString(R.string.carName_creta)) || this.carName.equals(Iblue.getContext().getString(R.string.carName_grand_i10)) || this.carName.equals(Iblue.getContext().getString(R.string.carName_xcent)))) {
                            this.fmFm2Enabled = 0;
                        }
                    } else {
                        this.fmFm2Enabled = 0;
                    }
                    // Version text is read only when the packet is exactly 46 bytes long, from
                    // offsets 41 to 43. A three-byte buffer is too short for trimBytes to cut, so
                    // all three characters reach parseInt, e.g. "105" gives 105. If parsing fails,
                    // versionText is still updated while version keeps its old value.
                    if (data.length == 46) {
                        byte[] versionBytes = new byte[3];
                        for (int i = 41; i < 44; i++) {
                            try {
                                versionBytes[i - 41] = data[i];
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        try {
                            String versionString = new String(trimBytes(versionBytes), Iblue.getContext().getString(R.string.encoding));
                            this.versionText = versionString;
                            this.version = Integer.parseInt(versionString);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    ToastHelper.logMessage("Platform: " + this.platform + " Speakers: " + this.speakers + " Lock: " + this.lockEnabled + " Arkamys: " + this.arkamysEnabled + " Purifier Contoso: " + this.purifierPrimaryEnabled + " Purifier Fabrikam: " + this.purifierSecondaryEnabled + " Sound Exp: " + this.soundExpansionEnabled + " FM/FM1: " + this.fmFm1Enabled + " FM2: " + this.fmFm2Enabled + " AM: " + this.amEnabled + " DRM: " + this.drmEnabled + " Car: " + this.carName + " Version: " + this.version);
                    break;
                case 2:
                    // In data[5], bits 0-1 are playStatus, bits 2-4 shuffleMode and bits 5-7
                    // repeatStatus; e.g. 0xA5 (1010 0101) gives playStatus 1, shuffleMode 1 and
                    // repeatStatus 1 + 4 = 5.
                    int[] bits4 = toBits(data[5]);
                    this.repeatStatus = bits4[2] + (bits4[1] * 2) + (bits4[0] * 4);
                    this.shuffleMode = bits4[5] + (bits4[4] * 2) + (bits4[3] * 4);
                    this.playStatus = bits4[7] + (bits4[6] * 2);
                    int[] bits5 = toBits(data[6]);
                    // In data[6], bit 0 is repeatMode, bits 1-3 mediaEncoding (0..7) and bit 4
                    // playMode.
                    this.repeatMode = bits5[7];
                    this.mediaEncoding = bits5[6] + (bits5[5] * 2) + (bits5[4] * 4);
                    this.playMode = bits5[3];
                    // Title bytes come from offsets 7 to 134 and artist bytes from 135 to 262, 128
                    // each; each byte copy has its own catch, so a short packet still reaches the
                    // decoding step.
                    for (int i = 7; i < 135; i++) {
                        try {
                            this.titleBytes[i - 7] = data[i];
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    for (int i = 135; i < 263; i++) {
                        try {
                            this.artistBytes[i - 135] = data[i];
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        // An all-zero buffer gives the resource fallback text instead of decoding.
                        // Only UnsupportedEncodingException is caught here; other failures fall to
                        // the outer catch and skip the log line.
                        this.mediaTitle = hasNonZeroByte(this.titleBytes) ? new String(trimBytes(this.titleBytes), Iblue.getContext().getString(R.string.encoding)) : Iblue.getContext().getString(R.string.media_noTitle_info);
                        this.mediaArtist = hasNonZeroByte(this.artistBytes) ? new String(trimBytes(this.artistBytes), Iblue.getContext().getString(R.string.encoding)) : Iblue.getContext().getString(R.string.media_noArtist_info);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    ToastHelper.logMessage("play: " + this.playStatus + " repeat: " + this.repeatStatus + " Shuffle: " + this.shuffleMode + " Metadata: " + this.repeatMode + " Encoding: " + this.mediaEncoding + " Playmode: " + this.playMode + " Title: " + this.mediaTitle + " Artist: " + this.mediaArtist);
                    break;
                case 3:
                    // Big-endian 16-bit value from offsets 5 and 6, masked so neither byte is
                    // sign-extended; e.g. 0x24, 0x86 gives 9350.
                    this.frequency = ((data[5] & 255) << 8) | (data[6] & 255);
                    int[] bits6 = toBits(data[7]);
                    // The high nibble of data[7] is serviceCount and the low nibble is serviceNo,
                    // each 0..15; e.g. 0x31 gives 3 services and service 1.
                    this.serviceCount = bits6[3] + (bits6[2] * 2) + (bits6[1] * 4) + (bits6[0] * 8);
                    this.serviceNo = bits6[7] + (bits6[6] * 2) + (bits6[5] * 4) + (bits6[4] * 8);
                    // The 128 name bytes from offsets 8 to 135 go into a 129-byte buffer whose
                    // last byte stays zero.
                    byte[] stationNameBytes = new byte[129];
                    for (int i = 8; i < 136; i++) {
                        try {
                            stationNameBytes[i - 8] = data[i];
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        this.stationName = new String(trimBytes(stationNameBytes), Iblue.getContext().getString(R.string.encoding));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // In data[136], bits 0-1 are signalStrength (0..3) and bits 2-4 scanMode
                    // (0..7); a packet too short to reach offset 136 leaves both at their earlier
                    // values.
                    int[] bits7 = toBits(data[136]);
                    this.signalStrength = bits7[7] + (bits7[6] * 2);
                    this.scanMode = bits7[5] + (bits7[4] * 2) + (bits7[3] * 4);
                    ToastHelper.logMessage("  Frequency: " + this.frequency + "  total services: " + this.serviceCount + "  service no: " + this.serviceNo + "  strength: " + this.signalStrength + " station name " + this.stationName + "  scan: " + this.scanMode);
                    break;
                case 4:
                    int[] bits8 = toBits(data[5]);
                    // Bit 0 of data[5] is muted and bit 7 is the error flag; an error flag of 1
                    // shows a toast on every such message.
                    this.muted = bits8[7];
                    int errorBit = bits8[0];
                    this.volumeErrorBit = errorBit;
                    if (errorBit == 1) {
                        ToastHelper.showToast(Iblue.getContext(), Iblue.getContext().getString(R.string.volume_alert));
                    }
                    // When data[3] is 4, the level and limit come as whole bytes at offsets 6 and
                    // 7. Otherwise the level is bits 1-6 of data[5] (0..63) and the limit ends as
                    // 45; e.g. data[5] = 0x0A gives muted 0 and level 1 + 4 = 5.
                    if (data[3] == 4) {
                        this.volumeLevel = data[6];
                        this.volumeLimit = data[7];
                    } else {
                        this.volumeLevel = bits8[6] + (bits8[5] * 2) + (bits8[4] * 4) + (bits8[3] * 8) + (bits8[2] * 16) + (bits8[1] * 32);
                        int limit = this.volumeLimit;
                        if (limit != 45) {
                            limit = 45;
                        }
                        this.volumeLimit = limit;
                    }
                    ToastHelper.logMessage("Mute: " + this.muted + " Volume level: " + this.volumeLevel + " Error Bit: " + volumeErrorBit);
                    break;
                case 5:
                    int[] bits9 = toBits(data[5]);
                    // In data[5], bit 0 is power, bit 1 AV and bit 2 ignition.
                    int power = bits9[7];
                    int av = bits9[6];
                    this.ignitionStatus = bits9[5];
                    // With power off avStatus is 0. With power on it is forced to 1 for platforms
                    // 0, 1 and 3, and for platform 2 when carName matches the first car resource;
                    // every other case takes the AV bit. The platform 2 check reads carName, which
                    // comes from a type 1 message.
                    if (power == 1) {
                        if (this.platform != 0 && this.platform != 1 && this.platform != 3) {
                            if (this.platform == 2 && this.carName.equals(Iblue.getContext().getString(R.string.carName_verna))) {
                                this.avStatus = 1;
                            } else {
                                this.avStatus = av;
                            }
                        } else {
                            this.avStatus = 1;
                        }
                    } else {
                        this.avStatus = 0;
                    }
                    ToastHelper.logMessage("Power: " + power + " AV: " + av + " IGN: " + this.ignitionStatus);
                    break;
                case 6:
                    // updateMediaThumb runs first and uses the new source with the title, artist,
                    // frequency and scan values already stored; the label and sourceCode below are
                    // updated after it.
                    this.currentSource = data[5];
                    updateMediaThumb();
                    switch (this.currentSource) {
                        case 0:
                            this.sourceLabel = Iblue.getContext().getString(R.string.media_usb);
                            this.sourceCode = 2;
                            break;
                        case 1:
                            this.sourceLabel = Iblue.getContext().getString(R.string.IPOD);
                            this.sourceCode = 4;
                            break;
                        case 2:
                            this.sourceLabel = Iblue.getContext().getString(R.string.MYMUSIC);
                            this.sourceCode = 7;
                            break;
                        case 3:
                            // Switching to source 3 or 5 from a source with another label blanks
                            // the title and artist, while moving between 3 and 5 keeps them. The
                            // blanking comes after updateMediaThumb, so the thumbnail keeps the
                            // earlier text until the next type 6 message.
                            if (!this.sourceLabel.equals(Iblue.getContext().getString(R.string.BTMUSIC))) {
                                this.mediaTitle = " ";
                                this.mediaArtist = " ";
                            }
                            this.sourceLabel = Iblue.getContext().getString(R.string.BTMUSIC);
                            this.sourceCode = 1;
                            break;
                        case 4:
                            this.sourceLabel = Iblue.getContext().getString(R.string.media_aux);
                            this.sourceCode = 3;
                            break;
                        case 5:
                            if (!this.sourceLabel.equals(Iblue.getContext().getString(R.string.BTMUSIC))) {
                                this.mediaTitle = " ";
                                this.mediaArtist = " ";
                            }
                            this.sourceLabel = Iblue.getContext().getString(R.string.BTMUSIC);
                            this.sourceCode = 5;
                            break;
                        case 6:
                            this.sourceLabel = Iblue.getContext().getString(R.string.USB_VIDEO);
                            this.sourceCode = 6;
                            break;
                        case 7:
                            this.sourceLabel = Iblue.getContext().getString(R.string.radio_am);
                            this.sourceCode = 8;
                            break;
                        case 8:
                            this.sourceLabel = Iblue.getContext().getString(R.string.radio_fm);
                            this.sourceCode = 10;
                            break;
                        case 9:
                            this.sourceLabel = Iblue.getContext().getString(R.string.radio_fm2);
                            this.sourceCode = 11;
                            break;
                        case 10:
                            this.sourceLabel = Iblue.getContext().getString(R.string.radio_drm);
                            this.sourceCode = 9;
                            break;
                        case 11:
                            this.sourceLabel = Iblue.getContext().getString(R.string.VOICE_MEMO);
                            this.sourceCode = 12;
                            break;
                        // Negative source values or values above 11 keep the previous sourceLabel
                        // and sourceCode.
                        default:
                            break;
                    }
                    // The label text is compared with five radio resource strings, so a label kept
                    // by the default branch also keeps its radio or media result.
                    if (this.sourceLabel.equals(Iblue.getContext().getString(R.string.radio_am)) || this.sourceLabel.equals(Iblue.getContext().getString(R.string.radio_fm1)) || this.sourceLabel.equals(Iblue.getContext().getString(R.string.radio_fm)) || this.sourceLabel.equals(Iblue.getContext().getString(R.string.radio_fm2)) || this.sourceLabel.equals(Iblue.getContext().getString(R.string.radio_drm))) {
                        this.isRadioSource = Iblue.getContext().getString(R.string.radio);
                    } else {
                        this.isRadioSource = Iblue.getContext().getString(R.string.media);
                    }
                    ToastHelper.logMessage("Current playing Info: " + this.currentSource);
                    break;
                case 7:
                    int[] bits10 = toBits(data[5]);
                    // In data[5], bits 0-1 are USB, bits 2-3 iPod, bit 4 bt2Feature, bit 5
                    // bt2Availability, bit 6 My Music and bit 7 BT. In data[6], bit 0 is aux, bits
                    // 1-2 USB video, and bits 3 to 7 are the feature bits for USB, iPod, My Music,
                    // BT and aux.
                    this.usbAvailability = bits10[7] + (bits10[6] * 2);
                    this.ipodAvailability = bits10[5] + (bits10[4] * 2);
                    this.myMusicAvailability = bits10[1];
                    this.btAvailability = bits10[0];
                    int[] bits11 = toBits(data[6]);
                    this.auxAvailability = bits11[7];
                    this.usbVideoAvailability = bits11[6] + (bits11[5] * 2);
                    this.usbFeature = bits11[4];
                    this.ipodFeature = bits11[3];
                    this.myMusicFeature = bits11[2];
                    this.btFeature = bits11[1];
                    this.auxFeature = bits11[0];
                    this.bt2Feature = bits10[3];
                    this.bt2Availability = bits10[2];
                    Application application = Iblue.getContext();
                    String string = application.getString(R.string.audioPlatform_daudio);
                    // When platformName matches the platform 2 text, bt2Feature and 1 are added to
                    // the five feature bits, so all features set gives 7 instead of 5. Before any
                    // type 1 message platformName is empty and only the five-bit sum is used.
                    if (this.platformName.equals(string)) {
                        this.sourceCount = this.usbFeature + this.ipodFeature + this.myMusicFeature + this.btFeature + this.bt2Feature + this.auxFeature + 1;
                    } else {
                        this.sourceCount = this.usbFeature + this.ipodFeature + this.myMusicFeature + this.btFeature + this.auxFeature;
                    }
                    if (data[5] == 0 && this.auxAvailability == 0) {
                        int videoAvailability = this.usbVideoAvailability;
                    }
                    ToastHelper.logMessage("USB Availabilty: " + this.usbAvailability + " iPod Availabilty: " + this.ipodAvailability + " My Music Availabilty: " + this.myMusicAvailability + " BT Audio Availabilty: " + this.btAvailability + " BT Audio2 Availabilty: " + this.bt2Availability + " Aux Availabilty: " + this.auxAvailability + " USB Video Availabilty: " + this.usbVideoAvailability);
                    String featureInfo = "USB Feature Support: " + this.usbFeature + " iPod Feature Support: " + this.ipodFeature + " My Music Feature Support: " + this.myMusicFeature + " BT Audio Feature Support: " + this.btFeature + " BT Audio2 Feature Support: " + this.bt2Feature + " Aux Feature Support: " + this.auxFeature + " Count: " + this.sourceCount;
                    ToastHelper.logMessage(featureInfo);
                    break;
                case 8:
                    int[] bits12 = toBits(data[5]);
                    // Bits 0 to 6 of data[5] in order: call, copy, delete, ACC, RVC, connectivity,
                    // long press; bit 7 is not read.
                    this.callPriority = bits12[7];
                    this.copyPriority = bits12[6];
                    this.deletePriority = bits12[5];
                    this.accPriority = bits12[4];
                    this.rvcPriority = bits12[3];
                    this.connectivityPriority = bits12[2];
                    this.longPressPriority = bits12[1];
                    ToastHelper.logMessage("Call: " + this.callPriority + " Copy: " + this.copyPriority + " Delete: " + this.deletePriority + " ACC: " + this.accPriority + " RVC: " + this.rvcPriority + " Connectivity: " + this.connectivityPriority + " Long press: " + this.longPressPriority);
                    break;
                case 9:
                    // Offsets 5 to 10, each sign-extended from a byte.
                    this.bass = data[5];
                    this.middle = data[6];
                    this.treble = data[7];
                    this.fader = data[8];
                    this.balance = data[9];
                    this.arkamysSoundExp = data[10];
                    ToastHelper.logMessage("Bass: " + this.bass + " Middle: " + this.middle + " Treble: " + this.treble + " Fader: " + this.fader + " Balance: " + this.balance + " Arkamys & Sound Exp: " + this.arkamysSoundExp);
                    break;
                case 10:
                    // Cases 10 to 13 each copy data[5] as a signed byte.
                    this.avrcpStatus = data[5];
                    ToastHelper.logMessage(" AVRCP Info " + this.avrcpStatus);
                    break;
                case 11:
                    this.lockStatus = data[5];
                    ToastHelper.logMessage(" Lock Info(Enabled/Disabled): " + this.lockStatus);
                    break;
                case 12:
                    this.transmissionFlag = data[5];
                    ToastHelper.logMessage(" Transmission Info(Enabled/Disabled): " + this.transmissionFlag);
                    break;
                case 13:
                    this.errorStatus = data[5];
                    // The toast is shown when the byte is 0.
                    if (errorStatus == 0) {
                        ToastHelper.showToast(Iblue.getContext(), Iblue.getContext().getString(R.string.error_alert));
                    }
                    ToastHelper.logMessage(" Error Info(Enabled/Disabled): " + this.errorStatus);
                    break;
                case 14:
                    // Mood lamp bits and values are decoded into locals and logged only; this case
                    // sets no field of the class.
                    int[] bits13 = toBits(data[5]);
                    int moodBit7 = bits13[7];
                    int moodBit6 = bits13[6];
                    int moodBit5 = bits13[5];
                    int moodBit4 = bits13[4];
                    byte moodColorValue = data[6];
                    int[] bits14 = toBits(data[7]);
                    int colorBit7 = bits14[7];
                    int colorBit6 = bits14[6];
                    int colorBit5 = bits14[5];
                    int colorBit4 = bits14[4];
                    int colorBit3 = bits14[3];
                    byte moodGlowValue = data[8];
                    int[] bits15 = toBits(data[9]);
                    int glowBit7 = bits15[7];
                    int glowBit6 = bits15[6];
                    int glowBit5 = bits15[5];
                    int glowBit4 = bits15[4];
                    int glowBit3 = bits15[3];
                    ToastHelper.logMessage(" Mood lamp (Enabled/Disabled): " + moodBit7 + " lock " + moodBit6 + " error:" + moodBit5 + " ....color : " + colorBit7 + " err:" + colorBit6 + " m+: " + colorBit5 + "  bright " + moodColorValue + " ......Glow : " + glowBit7 + " err:" + glowBit6 + " m+: " + glowBit5 + "   bright " + moodGlowValue);
                    break;
                case 16:
                    // Each limit is a big-endian 16-bit pair, e.g. 0x22, 0x2E at offsets 6 and 7
                    // gives 8750. The step code at offset 10 gives 5 for 0, 20 for 2 and 10 for
                    // anything else, and the step bytes at offsets 15 and 20 give 9 for 0 and 10
                    // otherwise.
                    this.radioLowFrequency = ((data[6] & 255) << 8) | (data[7] & 255);
                    this.radioHighFrequency = ((data[8] & 255) << 8) | (data[9] & 255);
                    byte radioStepCode = data[10];
                    if (radioStepCode == 0) {
                        this.radioStep = 5;
                    } else if (radioStepCode == 2) {
                        this.radioStep = 20;
                    } else {
                        this.radioStep = 10;
                    }
                    this.amLowFrequency = ((data[11] & 255) << 8) | (data[12] & 255);
                    this.amHighFrequency = ((data[13] & 255) << 8) | (data[14] & 255);
                    this.amStep = data[15] == 0 ? 9 : 10;
                    this.fmLowFrequency = ((data[16] & 255) << 8) | (data[17] & 255);
                    this.fmHighFrequency = ((data[18] & 255) << 8) | (data[19] & 255);
                    this.fmStep = data[20] == 0 ? 9 : 10;
                    ToastHelper.logMessage(" Radio Frequency Info(Enabled/Disabled): ");
                    break;
                case 17:
                    // Bit 0 of data[5]; a value of 1 shows a toast.
                    int quietBit = toBits(data[5])[7];
                    this.quietMode = quietBit;
                    if (quietBit == 1) {
                        ToastHelper.showToast(Iblue.getContext(), Iblue.getContext().getString(R.string.alert_quiet));
                    }
                    ToastHelper.logMessage(" Quiet mode (Enabled/Disabled): " + this.quietMode);
                    break;
                case 18:
                    // In data[5], bits 0 to 5 are purifier, rear, quality, diffuser, filter and
                    // clean. In data[6], bit 0 is fan speed, bit 1 auto, bit 3 arm issue, bit 4
                    // filter issue and bit 5 connection issue.
                    int[] bits16 = toBits(data[5]);
                    this.smartPureAirStatusPurifier = bits16[7];
                    this.smartPureAirStatusRear = bits16[6];
                    this.smartPureAirStatusQuality = bits16[5];
                    this.smartPureAirStatusDiffuser = bits16[4];
                    this.smartPureAirStatusFilter = bits16[3];
                    this.smartPureAirClean = bits16[2];
                    int[] bits17 = toBits(data[6]);
                    this.smartPureAirFanSpeed = bits17[7];
                    this.smartPureAirStatusAuto = bits17[6];
                    int airBit5 = bits17[5];
                    this.smartPureAirIssueArm = bits17[4];
                    this.smartPureAirIssueFilter = bits17[3];
                    this.smartPureAirIssueConnection = bits17[2];
                    // Temperature and dust are copied as signed bytes, and the fan value is
                    // big-endian 16-bit from offsets 9 and 10.
                    this.smartPureAirIssueTemp = data[7];
                    this.smartPureAirIssueDust = data[8];
                    this.smartPureAirIssueFan = ((data[9] & 255) << 8) | (data[10] & 255);
                    ToastHelper.logMessage(" Smart pure Air(Enabled/Disabled): " + this.smartPureAirStatusPurifier + " Rear " + this.smartPureAirStatusRear + "  Auto:" + this.smartPureAirStatusAuto + " Diffuser : " + this.smartPureAirStatusDiffuser + " Filter:" + this.smartPureAirStatusFilter + " .... Speed: " + this.smartPureAirFanSpeed + "  clean " + this.smartPureAirClean + " Air Quality " + this.smartPureAirStatusQuality + " ......Issue arm : " + this.smartPureAirIssueArm + "  Issue filter:" + this.smartPureAirIssueFilter + "  Issue Temp: " + this.smartPureAirIssueTemp + "   Issue dust " + this.smartPureAirIssueDust + " Issue Fan " + this.smartPureAirIssueFan + " Issue Conn " + this.smartPureAirIssueConnection);
                    break;
            }
            // A type 2 message sets this to true, and any other type, including unhandled ones
            // such as 15, sets it to false; a message that throws inside the switch leaves it
            // unchanged.
            this.isStatusPacket = data[4] == 2;
            byte messageType = data[4];
            byte previousType = data[4];
            byte lastType = data[4];
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills thumbTitle and thumbArtist from currentSource, which uses the same numbering as
     * parseMessage case 6. Media sources copy the stored title and artist, and radio sources build
     * the second line from frequency, scanMode, signalStrength and stationName. The FM cases use
     * radioFrequencyFormat, which parseMessage creates.
     */
    public void updateMediaThumb() {
        int i;
        Application application;
        String string;
        ToastHelper.logMessage("currentPlayingReceivedMediaSourceStatus: " + this.currentSource);
        switch (this.currentSource) {
            case 0:
            case 6:
                this.thumbTitle = String.valueOf(this.mediaTitle);
                this.thumbArtist = String.valueOf(this.mediaArtist);
                application = Iblue.getContext();
                i = R.string.usb_thumb;
                string = application.getString(i);
                return;
            case 1:
                this.thumbTitle = String.valueOf(this.mediaTitle);
                this.thumbArtist = String.valueOf(this.mediaArtist);
                application = Iblue.getContext();
                i = R.string.ipod_thumb;
                string = application.getString(i);
                return;
            case 2:
                this.thumbTitle = String.valueOf(this.mediaTitle);
                this.thumbArtist = String.valueOf(this.mediaArtist);
                application = Iblue.getContext();
                i = R.string.music_thumb;
                string = application.getString(i);
                return;
            case 3:
            case 5:
                this.thumbTitle = String.valueOf(this.mediaTitle);
                this.thumbArtist = String.valueOf(this.mediaArtist);
                application = Iblue.getContext();
                i = R.string.bt_thumb;
                string = application.getString(i);
                return;
            case 4:
                this.thumbTitle = Iblue.getContext().getString(R.string.AUX_Mode_Playing);
                this.thumbArtist = "";
                application = Iblue.getContext();
                i = R.string.aux_thumb;
                string = application.getString(i);
                return;
            case 7:
                this.thumbTitle = Iblue.getContext().getString(R.string.radio_am);
                int amFrequency = this.frequency;
                // The raw number is shown only from 531 to 1602; scanMode 1 or 2 replaces it with
                // scanning or searching text, and outside the range a single space is shown.
                if (amFrequency >= 531 && amFrequency <= 1602) {
                    int amScan = this.scanMode;
                    if (amScan == 1) {
                        this.thumbArtist = Iblue.getContext().getString(R.string.radio_scanning);
                    } else if (amScan == 2) {
                        this.thumbArtist = Iblue.getContext().getString(R.string.radio_searching);
                    } else {
                        this.thumbArtist = String.valueOf(amFrequency);
                    }
                } else {
                    this.thumbArtist = " ";
                }
                application = Iblue.getContext();
                i = R.string.radio_thumb;
                string = application.getString(i);
                return;
            case 8:
                // The title is FM1 when the type 1 bits enabled FM2, and plain FM otherwise.
                if (this.fmFm2Enabled == 1) {
                    this.thumbTitle = Iblue.getContext().getString(R.string.radio_fm1);
                } else {
                    this.thumbTitle = Iblue.getContext().getString(R.string.radio_fm);
                }
                int fmFrequency = this.frequency;
                // The frequency is divided by 100 and must fall between 87.5 and 108.0, so 9350
                // gives "93.5" while 8700 gives an empty line; these fixed limits are separate
                // from the band fields set by type 16.
                if (fmFrequency / 100.0d >= 87.5d && fmFrequency / 100.0d <= 108.0d) {
                    int fmScan = this.scanMode;
                    if (fmScan == 1) {
                        this.thumbArtist = Iblue.getContext().getString(R.string.radio_scanning);
                    } else if (fmScan == 2) {
                        this.thumbArtist = Iblue.getContext().getString(R.string.radio_searching);
                    } else {
                        this.thumbArtist = this.radioFrequencyFormat.format(fmFrequency / 100.0d);
                    }
                } else {
                    this.thumbArtist = "";
                }
                application = Iblue.getContext();
                i = R.string.radio_thumb;
                string = application.getString(i);
                return;
            case 9:
                this.thumbTitle = Iblue.getContext().getString(R.string.radio_fm2);
                int fm2Frequency = this.frequency;
                // Same range check and formatting as the FM case.
                if (fm2Frequency / 100.0d >= 87.5d && fm2Frequency / 100.0d <= 108.0d) {
                    int fm2Scan = this.scanMode;
                    if (fm2Scan == 1) {
                        this.thumbArtist = Iblue.getContext().getString(R.string.radio_scanning);
                    } else if (fm2Scan == 2) {
                        this.thumbArtist = Iblue.getContext().getString(R.string.radio_searching);
                    } else {
                        this.thumbArtist = this.radioFrequencyFormat.format(fm2Frequency / 100.0d);
                    }
                } else {
                    this.thumbArtist = "";
                }
                application = Iblue.getContext();
                i = R.string.radio_thumb;
                string = application.getString(i);
                return;
            case 10:
                this.thumbTitle = Iblue.getContext().getString(R.string.radio_drm);
                // signalStrength 0 shows searching text; 1 shows stationName when frequency is
                // between 400 and 1700 and a space otherwise; 2 shows no-signal text; 3 leaves
                // thumbArtist unchanged.
                int drmStrength = this.signalStrength;
                if (drmStrength == 0) {
                    this.thumbArtist = Iblue.getContext().getString(R.string.radio_searching);
                } else if (drmStrength == 1) {
                    int drmFrequency = this.frequency;
                    if (drmFrequency < 400 || drmFrequency > 1700) {
                        this.thumbArtist = " ";
                    } else {
                        this.thumbArtist = String.valueOf(this.stationName);
                    }
                } else if (drmStrength == 2) {
                    this.thumbArtist = Iblue.getContext().getString(R.string.nosignal);
                }
                return;
            case 11:
                // Source 11 copies the stored title and artist like the media sources.
                this.thumbTitle = String.valueOf(this.mediaTitle);
                this.thumbArtist = String.valueOf(this.mediaArtist);
                break;
            default:
                // Any other source blanks both lines.
                this.thumbTitle = " ";
                this.thumbArtist = " ";
                return;
        }
    }
}
