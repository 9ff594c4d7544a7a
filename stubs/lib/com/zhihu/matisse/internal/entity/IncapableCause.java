// Stand-in for Matisse's IncapableCause (com.zhihu.matisse.internal.entity): why a filter refused a file.
package com.zhihu.matisse.internal.entity;

public class IncapableCause {
    public static final int TOAST = 0;
    public static final int DIALOG = 1;

    private final String message;

    public IncapableCause(String message) {
        this.message = message;
    }

    /** form (TOAST or DIALOG) is how the picker would show it; this stand-in always toasts. */
    public IncapableCause(int form, String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
