package app.util;

/**
 * Words AppUtils.isAllowedInput refuses when they make up the whole input, compared ignoring case.
 * The first commit came without the list, so none are listed here.
 */
public final class BlockedWords {
    public static final String[] blockedWords = {};
}
