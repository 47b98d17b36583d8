/*
 * Gson model for a document list item that holds an image path, a PDF path and a content image
 * path, with plain getters and setters. Fields carry @Expose for Gson setups that honour it.
 * image_path and pdf_path also accept whiteboard_ prefixed keys when reading, but they are written
 * under their primary names.
 */
package model.document;

import com.google.gson.annotations.Expose;
import model.AdsListItem;
import com.google.gson.annotations.SerializedName;

public class DocumentModel extends AdsListItem {

    @Expose
    @SerializedName("content_image_path")
    private String contentImagePath;

    @Expose
    @SerializedName(value = "image_path", alternate = {"whiteboard_image_path"})
    private String imagePath;

    @Expose
    @SerializedName(value = "pdf_path", alternate = {"whiteboard_pdf_path"})
    private String pdfPath;

    public String getContentImagePath() {
        return contentImagePath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getPdfPath() {
        return pdfPath;
    }

    public void setContentImagePath(String contentImagePath) {
        this.contentImagePath = contentImagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setPdfPath(String pdfPath) {
        this.pdfPath = pdfPath;
    }
}
