package sw.tracker;

/**
 * The code hides some of its strings behind decrypt. By this project's rule nothing here decodes
 * them: decrypt hands its text back as given.
 */
public class DesCipher {

    public static String decrypt(String text) {
        return text;
    }
}
