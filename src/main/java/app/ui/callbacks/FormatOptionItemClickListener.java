/*
 * Item-click callback for AdapterView lists whose behaviour is picked by the type given at
 * construction. Only type 0 has a visible effect, writing a debug log line under the
 * FormatOptionFragment tag. Types 1 to 3 and every other value return without changing any state.
 * The type is fixed once in the constructor, so one instance keeps the same behaviour for every
 * click.
 */
package app.ui.callbacks;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.caltabex.audioconverter.ui.formats.FormatOptionFragment;

public final class FormatOptionItemClickListener implements AdapterView.OnItemClickListener {

    public final int type;

    public FormatOptionItemClickListener(int type) {
        this.type = type;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long l) {
        switch (type) {
            case 0: {
                int DEFAULT_INDEX = FormatOptionFragment.DEFAULT_INDEX;
                Log.d("FormatOptionFragment", "channelBox click: ");
                break;
            }
            case 1: {
                int DEFAULT_INDEX = FormatOptionFragment.DEFAULT_INDEX;
                break;
            }
            case 2: {
                int DEFAULT_INDEX = FormatOptionFragment.DEFAULT_INDEX;
                break;
            }
            case 3: {
                int DEFAULT_INDEX = FormatOptionFragment.DEFAULT_INDEX;
                break;
            }
            default: {
                int DEFAULT_INDEX = FormatOptionFragment.DEFAULT_INDEX;
                break;
            }

        }
    }
}
