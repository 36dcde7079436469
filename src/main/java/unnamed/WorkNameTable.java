package unnamed;

import androidx.work.impl.model.WorkName;

import java.util.List;

/**
 * The table of work names ({@link WorkNameDaoImpl}): a inserts a name of a work spec, b gives the
 * names of a work spec (work-runtime 2.3.4's WorkNameDao asks the other way round).
 */
public interface WorkNameTable {
    void a(WorkName workName);

    List b(String workSpecId);
}
