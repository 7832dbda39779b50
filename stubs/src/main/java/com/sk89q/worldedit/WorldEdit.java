// Stand-in for WorldEdit's main class: only handed around by the plug-in.
package com.sk89q.worldedit;

public class WorldEdit {
}
