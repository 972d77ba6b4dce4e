/*
 * Dismiss callback for dropdown popups whose behaviour is chosen by type, with target holding the
 * object it acts on. Types 0 to 5 all treat target as a FormatOptionFragment and move focus to the
 * binding's focusView. Any other type treats target as a DropdownIconDelegate, marks its popup
 * dirty, stamps the dismissal time and unchecks its icon. The caller must pair each type with a
 * target of the matching class, or the cast fails with ClassCastException when the popup closes.
 */
package app.ui.callbacks;

import android.widget.AutoCompleteTextView;

import kotlin.jvm.internal.Intrinsics;

import com.caltabex.audioconverter.ui.formats.FormatOptionFragment;

import databinding.FormatOptionBinding;

import dropdown.DropdownIconDelegate;

public final class FormatOptionDismissListener implements AutoCompleteTextView.OnDismissListener {

    public final int type;
    /**
     * Held as Object because the two kinds of branch need different classes; the type decides
     * which cast is applied.
     */
    public final Object target;

    public FormatOptionDismissListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onDismiss() {
        switch (type) {
            case 0: {
                FormatOptionFragment this_ = (FormatOptionFragment) target;
                int DEFAULT_INDEX = FormatOptionFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(this_, "this$0");
                FormatOptionBinding binding = this_.binding;
                // If binding is null, checkNotNull throws, so this branch requires the fragment's
                // view binding to exist at the moment the popup closes.
                Intrinsics.checkNotNull(binding);
                binding.focusView.requestFocus();
                break;
            }
            case 1: {
                FormatOptionFragment this_ = (FormatOptionFragment) target;
                int DEFAULT_INDEX = FormatOptionFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(this_, "this$0");
                FormatOptionBinding binding = this_.binding;
                Intrinsics.checkNotNull(binding);
                binding.focusView.requestFocus();
                break;
            }
            case 2: {
                FormatOptionFragment this_ = (FormatOptionFragment) target;
                int DEFAULT_INDEX = FormatOptionFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(this_, "this$0");
                FormatOptionBinding binding = this_.binding;
                Intrinsics.checkNotNull(binding);
                binding.focusView.requestFocus();
                break;
            }
            case 3: {
                FormatOptionFragment this_ = (FormatOptionFragment) target;
                int DEFAULT_INDEX = FormatOptionFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(this_, "this$0");
                FormatOptionBinding binding = this_.binding;
                Intrinsics.checkNotNull(binding);
                binding.focusView.requestFocus();
                break;
            }
            case 4: {
                FormatOptionFragment this_ = (FormatOptionFragment) target;
                int DEFAULT_INDEX = FormatOptionFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(this_, "this$0");
                FormatOptionBinding binding = this_.binding;
                Intrinsics.checkNotNull(binding);
                binding.focusView.requestFocus();
                break;
            }
            case 5: {
                FormatOptionFragment this_ = (FormatOptionFragment) target;
                int DEFAULT_INDEX = FormatOptionFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(this_, "this$0");
                FormatOptionBinding binding = this_.binding;
                Intrinsics.checkNotNull(binding);
                binding.focusView.requestFocus();
                break;
            }
            default: {
                DropdownIconDelegate this_ = (DropdownIconDelegate) target;
                this_.popupDirty = true;
                // The time comes from System.currentTimeMillis, so it is wall-clock milliseconds
                // rather than an uptime value.
                this_.popupActivatedAt = System.currentTimeMillis();
                // Returns the dropdown icon to its unchecked state now that the popup is closed.
                this_.setIconChecked(false);
                break;
            }

        }
    }
}
