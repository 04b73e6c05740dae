/*
 * Composite primary key embedded in StagingErrorCodes, pairing the ERROR_BIT and DATA_VERSION
 * columns. Both parts are primitive shorts, so a key that was never set holds zeros rather than
 * null, and two keys are equal exactly when both parts match.
 */
package za.co.melnelin.enygma.database.staging;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class StagingErrorCodesPK implements Serializable {
    @Basic(optional = false)
    @Column(name = "ERROR_BIT", nullable = false)
    private short errorBit;
    @Basic(optional = false)
    @Column(name = "DATA_VERSION", nullable = false)
    private short dataVersion;

    /**
     * JPA uses this when loading rows; both parts start at 0.
     */
    public StagingErrorCodesPK() {
    }

    public StagingErrorCodesPK(short errorBit, short dataVersion) {
        this.errorBit = errorBit;
        this.dataVersion = dataVersion;
    }

    public short getErrorBit() {
        return errorBit;
    }

    public void setErrorBit(short errorBit) {
        this.errorBit = errorBit;
    }

    public short getDataVersion() {
        return dataVersion;
    }

    public void setDataVersion(short dataVersion) {
        this.dataVersion = dataVersion;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Sums the two shorts as ints, which cannot overflow; errorBit 3 with dataVersion 1 gives
        // 4, the same as errorBit 1 with dataVersion 3, so swapped pairs share a hash while equals
        // still tells them apart.
        hash += errorBit;
        hash += dataVersion;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof StagingErrorCodesPK)) {
            return false;
        }
        StagingErrorCodesPK other = (StagingErrorCodesPK) object;
        if (this.errorBit != other.errorBit) {
            return false;
        }
        if (this.dataVersion != other.dataVersion) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "za.co.melnelin.enygma.database.staging.StagingErrorCodesPK[errorBit=" + errorBit + ", dataVersion=" + dataVersion + "]";
    }

}
