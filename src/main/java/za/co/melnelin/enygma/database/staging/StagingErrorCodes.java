/*
 * Maps one row of the STAGING_ERROR_CODES table to a JPA entity whose identity is a composite key
 * of error bit and data version, held in an embedded StagingErrorCodesPK. The named JPQL queries
 * fetch rows by either key part or by any of the other three columns. Equality and hashing use
 * only that key, so two instances with the same key compare equal even when their value,
 * description or filter differ.
 */
package za.co.melnelin.enygma.database.staging;

import java.io.Serializable;
import java.math.BigInteger;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@Table(name = "STAGING_ERROR_CODES")
@NamedQueries({
    // The key-part queries reach into the embedded key by path, so findByErrorBit can return
    // several rows, one for each data version that uses that bit.
    @NamedQuery(name = "StagingErrorCodes.findAll", query = "SELECT s FROM StagingErrorCodes s"),
    @NamedQuery(name = "StagingErrorCodes.findByErrorBit", query = "SELECT s FROM StagingErrorCodes s WHERE s.stagingErrorCodesPK.errorBit = :errorBit"),
    @NamedQuery(name = "StagingErrorCodes.findByDecimalValue", query = "SELECT s FROM StagingErrorCodes s WHERE s.decimalValue = :decimalValue"),
    @NamedQuery(name = "StagingErrorCodes.findByDataVersion", query = "SELECT s FROM StagingErrorCodes s WHERE s.stagingErrorCodesPK.dataVersion = :dataVersion"),
    @NamedQuery(name = "StagingErrorCodes.findByDescription", query = "SELECT s FROM StagingErrorCodes s WHERE s.description = :description"),
    @NamedQuery(name = "StagingErrorCodes.findByFilter", query = "SELECT s FROM StagingErrorCodes s WHERE s.filter = :filter")
})
public class StagingErrorCodes implements Serializable {

    private static final long serialVersionUID = 1L;
    // Every constructor except the no-argument one sets this; it must be set before persisting,
    // since the key is the row's identity.
    @EmbeddedId
    protected StagingErrorCodesPK stagingErrorCodesPK;
    // Required column; only the three-argument constructor fills it, so other callers must set it
    // before persisting.
    @Basic(optional = false)
    @Column(name = "DECIMAL_VALUE", nullable = false)
    private BigInteger decimalValue;
    // The one optional column, limited to 50 characters.
    @Column(name = "DESCRIPTION", length = 50)
    private String description;
    // Required column holding a single character.
    @Basic(optional = false)
    @Column(name = "FILTER", nullable = false, length = 1)
    private String filter;

    // JPA needs this to build instances when loading rows; all fields start null.
    public StagingErrorCodes() {
    }

    public StagingErrorCodes(StagingErrorCodesPK stagingErrorCodesPK) {
        this.stagingErrorCodesPK = stagingErrorCodesPK;
    }

    public StagingErrorCodes(StagingErrorCodesPK stagingErrorCodesPK, BigInteger decimalValue, String filter) {
        this.stagingErrorCodesPK = stagingErrorCodesPK;
        this.decimalValue = decimalValue;
        this.filter = filter;
    }

    // Builds a fresh key from the two parts, so the caller does not have to create a
    // StagingErrorCodesPK first.
    public StagingErrorCodes(short errorBit, short dataVersion) {
        this.stagingErrorCodesPK = new StagingErrorCodesPK(errorBit, dataVersion);
    }

    public StagingErrorCodesPK getStagingErrorCodesPK() {
        return stagingErrorCodesPK;
    }

    public void setStagingErrorCodesPK(StagingErrorCodesPK stagingErrorCodesPK) {
        this.stagingErrorCodesPK = stagingErrorCodesPK;
    }

    public BigInteger getDecimalValue() {
        return decimalValue;
    }

    public void setDecimalValue(BigInteger decimalValue) {
        this.decimalValue = decimalValue;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // A null key hashes to 0; otherwise the hash is the key's own, so equal keys give equal
        // hashes, as equals requires.
        hash += (stagingErrorCodesPK != null ? stagingErrorCodesPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof StagingErrorCodes)) {
            return false;
        }
        StagingErrorCodes other = (StagingErrorCodes) object;
        // Returns false when only this key is null, or when this key is non-null and differs from
        // the other's; when both keys are null it falls through to true.
        if ((this.stagingErrorCodesPK == null && other.stagingErrorCodesPK != null) || (this.stagingErrorCodesPK != null && !this.stagingErrorCodesPK.equals(other.stagingErrorCodesPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows only the key, not the other columns.
        return "za.co.melnelin.enygma.database.staging.StagingErrorCodes[stagingErrorCodesPK=" + stagingErrorCodesPK + "]";
    }
}
