/*
 * Checks that mention and hashtag indices count code points, not UTF-16 chars. A leading emoji
 * takes two chars but one index, so every span shifts by one char. A hashtag whose indices run
 * past the text gets no span. The check then clicks each span and expects the matching mention or
 * hashtag object, in click order.
 */
package uk.co.valroro.disciple.core.kernel.span;

import static org.junit.Assert.assertEquals;

import android.text.style.ClickableSpan;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import uk.co.valroro.disciple.core.kernel.model.entity.Hashtag;
import uk.co.valroro.disciple.core.kernel.model.entity.Mention;

@RunWith(RobolectricTestRunner.class)
public class DiscipleSpannableStringTest {

    @Test
    public void indicesCountAnEmojiOnceAndClicksReachTheListeners() {
        // "😀 @ann #tour": the emoji is two chars but one character of the indices.
        Mention ann = new Mention(7L, Arrays.asList(2, 6));
        // In code points "#tour" runs from 7 to 12: emoji 0, space 1, "@ann" 2 to 6, space 6, '#'
        // 7.
        Hashtag tour = new Hashtag("tour", Arrays.asList(7, 12));
        // The end index 40 lies past the text, and the span count below expects this hashtag to be
        // left out.
        Hashtag broken = new Hashtag("x", Arrays.asList(9, 40));
        DiscipleSpannableString text = new DiscipleSpannableString("\uD83D\uDE00 @ann #tour",
                Collections.singletonList(ann), Arrays.asList(tour, broken));
        List<Object> clicked = new ArrayList<>();
        // Both listeners append to one list, which keeps the order of clicks across the two kinds.
        text.setMentionClickListener(clicked::add);
        text.setHashTagClickListener(clicked::add);

        // The checks below expect the mention span first and the hashtag span second.
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, spans.length);
        // In chars the mention starts at 3, not 2, because the emoji is a surrogate pair.
        assertEquals("@ann", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
        assertEquals("#tour", text.subSequence(text.getSpanStart(spans[1]), text.getSpanEnd(spans[1])).toString());

        View view = new View(RuntimeEnvironment.getApplication());
        spans[0].onClick(view);
        spans[1].onClick(view);
        // The mention listener gets the Mention object and the hashtag listener gets the Hashtag,
        // not their text.
        assertEquals(Arrays.asList(ann, tour), clicked);
    }
}
