package syledor.videostatuslyricalsong.Utilsextra;

/**
 * One list row: the name shown and the data behind it (a video address, or nothing for a text).
 */
public class Pureobject {
    private String productname;
    private String storedata;

    public String getProductname() {
        return productname;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public String getStoredata() {
        return storedata;
    }

    public void setStoredata(String storedata) {
        this.storedata = storedata;
    }
}
