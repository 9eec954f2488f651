/*
 * Lets asset files and their attribute map travel together as one Message payload.
 */
package com.baidu.ar.facear;

import java.io.File;
import java.util.List;
import java.util.Map;

public class AssetsAttrModel {
    public List<File> asstes;
    public Map<String, Object> attributes;
}
