package vub.starlab.commitmentlibrary.commitments;

import java.io.File;

/**
 * A commitment file in the library tree, shown by its label.
 */
public class FileNode{
    private File file;
    private String label;

    public FileNode(File file, String label){
        this.file=file;
        this.label=label;
    }

    public File getFile(){ return this.file;}

    @Override
    public String toString(){ return this.label;}
}
