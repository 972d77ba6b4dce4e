/*
 * Holds one FormatOptionFragment reference in a final field that the constructor sets once.
 */
package app.ui.callbacks;

import com.caltabex.audioconverter.ui.formats.FormatOptionFragment;

public final class FragmentHolder {

    public final FormatOptionFragment fragment;

    public FragmentHolder(FormatOptionFragment fragment) {
        this.fragment = fragment;
    }

}
