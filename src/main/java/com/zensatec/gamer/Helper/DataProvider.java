/*
 * Holds one item's image resource id, name and description text, with plain getters and setters.
 * The constructor routes its arguments through the setters, storing the amount as the description.
 */
package com.zensatec.gamer.Helper;

public class DataProvider {

    public int getImages() {
        return images;
    }

    public void setImages(int images) {
        this.images = images;
    }

    private int images;

    /**
     * Arguments arrive as logo, name, amount, but are set as images, itemdes and itemname in a
     * different order; the order has no effect because each setter writes its own field.
     */
    public DataProvider(int logo,String name,String amount) {
        super();
        setImages(logo);
        setItemdes(amount);
        setItemname(name);
    }

    private String itemdes;

    public String getItemdes() {
        return itemdes;
    }

    public void setItemdes(String itemdes) {
        this.itemdes = itemdes;
    }

    public String getItemname() {
        return itemname;
    }

    public void setItemname(String itemname) {
        this.itemname = itemname;
    }

    private String itemname;
}
