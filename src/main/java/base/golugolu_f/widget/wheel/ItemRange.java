package base.golugolu_f.widget.wheel;

/**
 * Class for store range of items.
 */
public class ItemRange {
    // First item number
    private int firstValue = 0;


    // Items count
    private int count = 0;


    /**
     * Default constructor
     */
    public ItemRange(){
        this(0, 0);
    }

    /**
     * Constructor
     * @param firstValue	first value of the range
     * @param count			count of items in the range
     */
    public ItemRange(int firstValue, int count) {
        this.firstValue = firstValue;
        this.count = count;
    }

    /**
     * Gets first value
     * @return int
     */
    public int getFirstValue() {
        return firstValue;
    }

    /**
     * Gets last value
     * @return int
     */
    public int getLastValue() {
        // The last value is first + count - 1, so first 3 with count 5 gives 7. A count of 0 gives
        // first - 1, and then contains() is false for every index.
        return getFirstValue() + getCount() - 1;
    }

    /**
     * Gets count of items
     * @return int
     */
    public int getCount() {
        return count;
    }

    /**
     * Tests if the item is the range
     * @param index		the item index
     * @return boolean
     */
    public boolean contains(int index) {
        // Both ends are inclusive.
        return getFirstValue() <= index &&
                index <= getLastValue();
    }
}
