package base.util;

/**
 * Image loader handle kept by ServiceManager and WelcomeActivity; the images themselves are
 * loaded through Universal Image Loader.
 */
public class SyncImageLoader {
}
