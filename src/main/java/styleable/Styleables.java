package styleable;

import com.caltabex.audioconverter.R;

public final class Styleables {
    /** In the order DividerItemDecoration reads them: color, inset end, inset start, thickness, last item. */
    public static final int[] materialDivider = {
            R.attr.dividerColor, R.attr.dividerInsetEnd, R.attr.dividerInsetStart, R.attr.dividerThickness, R.attr.lastItemDecorated};
}
