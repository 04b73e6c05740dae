/*
 * Runs the staging entity through the enygmaPU unit, with a new factory and entity manager opened
 * before each test and closed after it. Three helpers do the work: row builds an entity from plain
 * numbers, store persists rows in one committed transaction and then clears the context, and query
 * runs a one-parameter named query and collects the results into a set. The tests check that a
 * decimal larger than a long survives a round trip, and that each named query returns the expected
 * subset of three rows. They also check that rows with equal keys compare and hash equal even when
 * their other columns differ, and that a row built from its key alone fails on flush and leaves
 * nothing stored.
 */
package za.co.melnelin.enygma.database.staging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;
import javax.persistence.PersistenceException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Runs the staging entities through the shipped persistence unit, on a new empty database per test.
 */
public class StagingErrorCodesTest {

    /**
     * Reassigned in open before every test and closed in close after it, so no managed entity
     * carries over from one test to the next.
     */
    private EntityManagerFactory emf;
    private EntityManager em;

    @Before
    public void open() {
        emf = Persistence.createEntityManagerFactory("enygmaPU");
        em = emf.createEntityManager();
    }

    @After
    public void close() {
        em.close();
        emf.close();
    }

    /**
     * Bit and version are cast to short, so any int outside the short range would wrap. The
     * description is set separately because this constructor takes only the key, the decimal value
     * and the filter.
     */
    private static StagingErrorCodes row(int bit, int version, long decimal, String description, String filter) {
        StagingErrorCodes row = new StagingErrorCodes(new StagingErrorCodesPK((short) bit, (short) version), BigInteger.valueOf(decimal), filter);
        row.setDescription(description);
        return row;
    }

    private void store(StagingErrorCodes... rows) {
        em.getTransaction().begin();
        for (StagingErrorCodes row : rows) {
            em.persist(row);
        }
        em.getTransaction().commit();
        // Detaching the rows makes later finds and queries read them back from the database
        // instead of returning the in-memory instances.
        em.clear();
    }

    /**
     * Results go into a set so that their order does not matter to the checks; the helper only
     * suits queries that have exactly one named parameter.
     */
    private Set<StagingErrorCodes> query(String name, String parameter, Object value) {
        return new HashSet<>(em.createNamedQuery("StagingErrorCodes." + name, StagingErrorCodes.class)
                .setParameter(parameter, value).getResultList());
    }

    @Test
    public void storesRowAndFindsItByKeyWithDecimalBeyondLong() {
        BigInteger decimal = BigInteger.ONE.shiftLeft(70);
        // The row helper takes a long, so zero is passed here and the 2^70 value is set
        // afterwards.
        StagingErrorCodes stored = row(70, 3, 0, "Overflow", "Y");
        stored.setDecimalValue(decimal);
        store(stored);

        StagingErrorCodes found = em.find(StagingErrorCodes.class, new StagingErrorCodesPK((short) 70, (short) 3));
        assertEquals(decimal, found.getDecimalValue());
        assertEquals("Overflow", found.getDescription());
        assertEquals("Y", found.getFilter());
    }

    @Test
    public void namedQueriesReturnJustTheMatchingRows() {
        StagingErrorCodes r1 = row(1, 1, 2, "Missing", "Y");
        StagingErrorCodes r2 = row(2, 1, 4, "Invalid", "N");
        StagingErrorCodes r3 = row(1, 2, 2, "Invalid", "Y");
        store(r1, r2, r3);

        List<StagingErrorCodes> all = em.createNamedQuery("StagingErrorCodes.findAll", StagingErrorCodes.class).getResultList();
        // The three rows are chosen so every filter splits them differently: r1 and r3 share error
        // bit 1, while r1 and r2 share data version 1.
        assertEquals(Set.of(r1, r2, r3), new HashSet<>(all));
        assertEquals(Set.of(r1, r3), query("findByErrorBit", "errorBit", (short) 1));
        assertEquals(Set.of(r1, r2), query("findByDataVersion", "dataVersion", (short) 1));
        assertEquals(Set.of(r2), query("findByDecimalValue", "decimalValue", BigInteger.valueOf(4)));
        assertEquals(Set.of(r2, r3), query("findByDescription", "description", "Invalid"));
        assertEquals(Set.of(r1, r3), query("findByFilter", "filter", "Y"));
    }

    @Test
    public void rowsWithTheSameKeyAreEqualWhateverTheirValues() {
        store(row(1, 2, 2, "Missing", "Y"));
        StagingErrorCodes found = em.find(StagingErrorCodes.class, new StagingErrorCodesPK((short) 1, (short) 2));

        // This row has the same key (1, 2) as the stored one, but a different decimal, a null
        // description and another filter.
        StagingErrorCodes sameKey = row(1, 2, 9, null, "N");
        assertEquals(sameKey, found);
        assertEquals(sameKey.hashCode(), found.hashCode());
        // Swapped key parts hash alike but are different rows.
        assertNotEquals(row(2, 1, 2, "Missing", "Y"), found);
    }

    @Test
    public void rowWithOnlyItsKeyIsRefusedAndNotStored() {
        em.getTransaction().begin();
        // The flush forces the insert to run inside the lambda, so the expected
        // PersistenceException is raised there rather than at commit.
        assertThrows(PersistenceException.class, () -> {
            em.persist(new StagingErrorCodes((short) 5, (short) 1));
            em.flush();
        });
        // Rolling back and clearing drop the refused row before the query that checks the table is
        // empty.
        em.getTransaction().rollback();
        em.clear();

        assertTrue(em.createNamedQuery("StagingErrorCodes.findAll").getResultList().isEmpty());
    }
}
