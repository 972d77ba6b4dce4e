/*
 * Robolectric tests that check the codec tables against one another. Every codec listed for an
 * extension must have CodecData under the same name, with non-empty option lists and defaults that
 * appear among those options. AMR-NB must offer only 8000 Hz, mono and bit-rate mode 0.
 */
package media.convert

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Format options: every extension's codecs have their options, and the shown defaults are among them. */
@RunWith(RobolectricTestRunner::class)
class CodecTablesTest {
    @Test
    fun everyExtensionsCodecsHaveCodecData() {
        for ((extension, codecs) in CodecTables.formatsByExtension) {
            for (codec in codecs as List<*>) {
                val data = CodecTables.codecMap[codec] as CodecData?
                assertEquals("$extension $codec", codec, data?.codecName)
                assertTrue(data!!.bitRateModes.isNotEmpty() && data.channels.isNotEmpty() && data.sampleRates.isNotEmpty())
                assertFalse(data.sampleRates.contains(0))
                // Mode 1 is checked against the CBR list and mode 2 against the VBR list, as the
                // messages label them; a codec with neither mode has no default checked.
                if (data.bitRateModes.contains(1)) assertTrue("$codec CBR", data.cbrValues.contains(data.defaultCbr))
                if (data.bitRateModes.contains(2)) assertTrue("$codec VBR", data.vbrValues.contains(data.defaultVbr))
            }
        }
    }

    @Test
    fun amrHasOnlyItsOwnRateAndMono() {
        val amr = CodecTables.codecMap[AudioCodec.AMR_NB] as CodecData
        assertEquals(listOf(8000), amr.sampleRates)
        assertEquals(listOf(1), amr.channels)
        assertEquals(listOf(0), amr.bitRateModes)
    }
}
