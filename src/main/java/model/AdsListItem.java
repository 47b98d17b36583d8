package model;

/**
 * A row of a list that can also hold native ads: modelId 1 marks an ad row.
 */
public class AdsListItem {

    /**
     * Defaults to 0, so a row is not an ad until modelId is set to 1.
     */
    private int modelId;

    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }
}
