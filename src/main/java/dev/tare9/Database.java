/*
 * Holds a fixed catalogue of thirty lectures as three parallel arrays that share one index: audio
 * asset paths, Arabic titles and English labels, plus one display-name string. MainActivity wraps
 * the path array as its URL list and reads Arabic titles by the shared station index. Position i
 * in every array must therefore refer to the same item.
 */
package dev.tare9;

public class Database {

    /**
     * Not final, so any class can reassign this display name at runtime.
     */
    public static String QARI_NAMES_ARB = "د. طارق السويدان";

    /**
     * Relative asset paths where entry i is the zero-padded number i+1, so index 0 is
     * audio/01.mp3. The length of 30 matches the hard-coded 29 and 30 bounds in MainActivity.
     */
    public static final String TAWFEEQ_AS_SAYEGH[] = {
            "audio/01.mp3",
            "audio/02.mp3",
            "audio/03.mp3",
            "audio/04.mp3",
            "audio/05.mp3",
            "audio/06.mp3",
            "audio/07.mp3",
            "audio/08.mp3",
            "audio/09.mp3",
            "audio/10.mp3",
            "audio/11.mp3",
            "audio/12.mp3",
            "audio/13.mp3",
            "audio/14.mp3",
            "audio/15.mp3",
            "audio/16.mp3",
            "audio/17.mp3",
            "audio/18.mp3",
            "audio/19.mp3",
            "audio/20.mp3",
            "audio/21.mp3",
            "audio/22.mp3",
            "audio/23.mp3",
            "audio/24.mp3",
            "audio/25.mp3",
            "audio/26.mp3",
            "audio/27.mp3",
            "audio/28.mp3",
            "audio/29.mp3",
            "audio/30.mp3"
    };

    /**
     * Titles numbered 1 to 30 in the same order as the paths. Next and previous playback take the
     * title at the current station index from here.
     */
    public static final String[] surahNamesArb = {
            "سحر القرآن 1",
            "سحر القرآن 2",
            "سحر القرآن 3",
            "سحر القرآن 4",
            "سحر القرآن 5",
            "سحر القرآن 6",
            "سحر القرآن 7",
            "سحر القرآن 8",
            "سحر القرآن 9",
            "سحر القرآن 10",
            "سحر القرآن 11",
            "سحر القرآن 12",
            "سحر القرآن 13",
            "سحر القرآن 14",
            "سحر القرآن 15",
            "سحر القرآن 16",
            "سحر القرآن 17",
            "سحر القرآن 18",
            "سحر القرآن 19",
            "سحر القرآن 20",
            "سحر القرآن 21",
            "سحر القرآن 22",
            "سحر القرآن 23",
            "سحر القرآن 24",
            "سحر القرآن 25",
            "سحر القرآن 26",
            "سحر القرآن 27",
            "سحر القرآن 28",
            "سحر القرآن 29",
            "سحر القرآن 30",

    };

    /**
     * Also thirty entries, so each index lines up with the other two arrays.
     */
    public static final String[] surahNamesEng = {
            "Al-Qari’ah",
            "At-Takathur",
            "Al-‘Asr",
            "Al-Humazah",
            "Al-Fil",
            "Quraish",
            "Al-Ma’un",
            "Al-Kauthar",
            "Al-Kafirun",
            "An-Nasr",
            "Al-Masad",
            "Al-Ikhlas",
            "Al-Falaq",
            "An-Nas",
            "An-Nas",
            "An-Nas",
            "An-Nas",
            "An-Nas",
            "An-Nas",
            "An-Nas",
            "An-Nas",
            "An-Nas",
            "An-Nas",
            "An-Nas",
            "An-Nas",
            "An-Nas",
            "An-Nas",
            "An-Nas",
            "An-Nas",
            "An-Nas",
    };
}
