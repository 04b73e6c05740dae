/*
 * Stores three error-code rows through the enygmaPU persistence unit in one committed transaction,
 * then clears the persistence context so later reads come from the database. It then looks one row
 * up by its composite key and prints what six named queries return. The print helper builds each
 * query name from the StagingErrorCodes. prefix, binds at most one named parameter and prints one
 * line per returned row.
 */
import java.math.BigInteger;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;
import javax.persistence.TypedQuery;

import za.co.melnelin.enygma.database.staging.StagingErrorCodes;
import za.co.melnelin.enygma.database.staging.StagingErrorCodesPK;

/**
 * Stores a few error codes through the enygmaPU persistence unit, finds one by its key and prints
 * what each named query returns.
 */
public class Example {

    public static void main(String[] args) {
        EntityManagerFactory emf = Persistence.createEntityManagerFactory("enygmaPU");
        EntityManager em = emf.createEntityManager();

        // The three rows below are written in one transaction, committed after the last persist.
        em.getTransaction().begin();
        em.persist(new StagingErrorCodes(new StagingErrorCodesPK((short) 1, (short) 1), BigInteger.valueOf(2), "Y"));
        StagingErrorCodes invalid = new StagingErrorCodes(new StagingErrorCodesPK((short) 2, (short) 1), BigInteger.valueOf(4), "N");
        invalid.setDescription("Invalid");
        em.persist(invalid);
        // 2 to the 70th is beyond the range of a long, so this row carries a decimal value that
        // only a BigInteger column can hold.
        StagingErrorCodes large = new StagingErrorCodes(new StagingErrorCodesPK((short) 70, (short) 2), BigInteger.ONE.shiftLeft(70), "Y");
        large.setDescription("Invalid");
        em.persist(large);
        em.getTransaction().commit();
        // Clearing detaches the persisted instances, so the find below loads the row instead of
        // returning the object persisted above.
        em.clear();

        StagingErrorCodes found = em.find(StagingErrorCodes.class, new StagingErrorCodesPK((short) 70, (short) 2));
        System.out.println("find (70, 2): decimal value " + found.getDecimalValue() + ", filter " + found.getFilter());

        // findAll takes no parameter, so passing null for the name makes print skip the binding.
        print(em, "findAll", null, null);
        print(em, "findByErrorBit", "errorBit", (short) 1);
        print(em, "findByDecimalValue", "decimalValue", BigInteger.valueOf(4));
        print(em, "findByDataVersion", "dataVersion", (short) 1);
        print(em, "findByDescription", "description", "Invalid");
        print(em, "findByFilter", "filter", "Y");

        em.close();
        emf.close();
    }

    private static void print(EntityManager em, String name, String parameter, Object value) {
        TypedQuery<StagingErrorCodes> query = em.createNamedQuery("StagingErrorCodes." + name, StagingErrorCodes.class);
        // The header echoes the binding, so findByFilter with Y prints "findByFilter filter=Y:"
        // followed by the matching rows.
        if (parameter != null) {
            query.setParameter(parameter, value);
        }
        System.out.println(name + (parameter != null ? " " + parameter + "=" + value : "") + ":");
        for (StagingErrorCodes row : query.getResultList()) {
            StagingErrorCodesPK key = row.getStagingErrorCodesPK();
            System.out.println("  error bit " + key.getErrorBit() + ", data version " + key.getDataVersion()
                    + ", decimal value " + row.getDecimalValue() + ", description " + row.getDescription() + ", filter " + row.getFilter());
        }
    }
}
