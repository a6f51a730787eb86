/*
 * Checks ModelDatabase keying. An item stored through putAll comes back by id as the same
 * instance, nulls given to putAll or put are skipped, and an unknown id gives null.
 */
package uk.co.valroro.api.service;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import uk.co.valroro.model.WithId;

public class ModelDatabaseTest {

    @Test
    public void itemsAreKeptByIdAndNullsSkipped() {
        ModelDatabase<WithId, List<WithId>> database = new ModelDatabase<>();
        WithId post = () -> 5L;
        database.putAll(Arrays.asList(post, null));
        database.put(null);
        assertSame(post, database.get(5L));
        assertNull(database.get(6L));
    }
}
