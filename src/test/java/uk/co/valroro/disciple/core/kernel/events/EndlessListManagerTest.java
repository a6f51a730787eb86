/*
 * Drives EndlessListManagerImpl through append, loading, two kinds of prepend, set, error and
 * reset. Each state is read from publishList, which records every emission, or from list, which
 * holds the latest value. Item is a minimal WithEntityId with a fixed id, and ids() flattens a
 * state to its ids so the expected orders can be compared as plain lists.
 */
package uk.co.valroro.disciple.core.kernel.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.observers.TestObserver;
import uk.co.valroro.disciple.core.kernel.model.entity.WithEntityId;

public class EndlessListManagerTest {

    private static class Item implements WithEntityId {
        private final String id;

        Item(String id) {
            this.id = id;
        }

        @Override
        public String getId() {
            return id;
        }
    }

    private static List<String> ids(EndlessList<Item> state) {
        List<String> ids = new ArrayList<>();
        for (Item item : state.getList()) ids.add(item.getId());
        return ids;
    }

    @Test
    public void pagesMergeByStateAndPosition() {
        EndlessListManagerImpl<Item> manager = new EndlessListManagerImpl<>();
        // Subscribed before the first change, so every emission is recorded in order.
        TestObserver<EndlessList<Item>> published = manager.getPublishList().test();

        manager.append(Arrays.asList(new Item("a"), new Item("b")), "page2");
        manager.loading();
        manager.loading();
        // Despite its name, appendListBeginning places "c" after "a" and "b", as emission 2 ([a,
        // b, c]) shows.
        manager.appendListBeginning(Arrays.asList(new Item("c")), null);
        // appendBeginning inserts at the given index: "x" at index 1 gives [a, x, b, c].
        manager.appendBeginning(1, Arrays.asList(new Item("x")));
        // set puts "new" in front of the existing items rather than replacing them, as the last
        // assertion shows.
        manager.set(Arrays.asList(new Item("new")), null);

        // The second loading() while loading emits nothing.
        assertEquals(5, published.valueCount());
        assertTrue(published.values().get(1) instanceof EndlessList.Loading);
        // Emissions are counted from 0: append, loading, appendListBeginning, appendBeginning and
        // set give five values.
        assertEquals(Arrays.asList("a", "b", "c"), ids(published.values().get(2)));
        assertEquals(Arrays.asList("a", "x", "b", "c"), ids(published.values().get(3)));
        // The latest state is read from list rather than from the recorded emissions.
        assertEquals(Arrays.asList("new", "a", "x", "b", "c"), ids(manager.getList().getValue()));
    }

    @Test
    public void errorKeepsTheItemsAndResetEmptiesThem() {
        EndlessListManagerImpl<Item> manager = new EndlessListManagerImpl<>();
        manager.set(Arrays.asList(new Item("a")), null);

        // The error state keeps the current items and takes its message from the exception, with
        // code -1.
        manager.error(null, null, new IllegalStateException("timeout"));
        EndlessList<Item> failed = manager.getList().getValue();
        assertEquals(Arrays.asList("a"), ids(failed));
        assertEquals("timeout", ((EndlessList.Error<Item>) failed).getError().getMessage());
        assertEquals(-1, ((EndlessList.Error<Item>) failed).getError().getCode());

        // reset returns the manager to NotReady with an empty list.
        manager.reset();
        assertTrue(manager.getList().getValue() instanceof EndlessList.NotReady);
        assertTrue(manager.getList().getValue().getList().isEmpty());
    }
}
