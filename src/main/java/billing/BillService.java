package billing;

/**
 * The app's purchase service (TheApplication.getBillService), held for the whole process.
 */
public interface BillService {
    void release();
}
