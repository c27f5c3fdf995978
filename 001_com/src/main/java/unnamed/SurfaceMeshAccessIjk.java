package unnamed;

/**
 * An extractor of an IJK mesh that gives its last extracted surface.
 */
public interface SurfaceMeshAccessIjk extends SurfaceMeshAccess
{
}
