package com.zalneno.viewingujarati.updatechecker.utils.versioning;

/**
 * Version names compared as Maven compares artifact versions ("1.0" below "1.0.1" below "1.1").
 */
public class DefaultArtifactVersion extends org.apache.maven.artifact.versioning.DefaultArtifactVersion {

    public DefaultArtifactVersion(String version) {
        super(version);
    }
}
