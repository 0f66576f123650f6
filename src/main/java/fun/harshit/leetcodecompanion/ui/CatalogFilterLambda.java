/*
 * Stores every argument that CatalogKt.catalogContent$lambda$13$lambda$12$lambda$11 needs and
 * hands them all over in one call when invoke runs. The captured values are a CatalogFilter, ten
 * I3.c_2 callbacks, five I3.a_2 callbacks, two lists, a count, a query, three booleans, a nested
 * I3.e_2 content and four ints. There is no kind switch, so an instance always targets that single
 * function. Only the composer and change value vary between calls; changing any captured value
 * needs a new instance.
 */
package fun.harshit.leetcodecompanion.ui;

import java.util.List;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class CatalogFilterLambda implements I3.e_2 {
    public final CatalogFilter catalogFilter;
    public final I3.c_2 onFilterA;
    public final I3.c_2 onFilterB;
    public final I3.a_2 onResetA;
    public final I3.c_2 onFilterC;
    public final I3.c_2 onFilterD;
    public final I3.c_2 onFilterE;
    public final I3.c_2 onFilterF;
    public final boolean enabledA;
    public final I3.a_2 onActionA;
    public final I3.a_2 onActionB;
    // Raw List, so no element type is enforced when the instance is built; the receiving function
    // decides how elements are read.
    public final List itemsA;
    public final List itemsB;
    // Boxed Integer, unlike the int sizes, so it can hold null and is passed on exactly as stored.
    public final Integer count;
    public final boolean flagA;
    public final boolean flagB;
    public final String query;
    public final I3.a_2 onActionC;
    public final I3.a_2 onActionD;
    public final I3.c_2 onFilterG;
    public final I3.c_2 onFilterH;
    public final I3.c_2 onFilterI;
    public final I3.c_2 onFilterJ;
    public final I3.e_2 content;
    // sizeA to sizeD are passed in this order, just before the composer; because all four share a
    // type, swapping them compiles but shifts values.
    public final int sizeA;
    public final int sizeB;
    public final int sizeC;
    public final int sizeD;

    // Parameter order matches both the field order and the call order in invoke. Runs of
    // neighbouring parameters share a type, for example onFilterC to onFilterF, so a swapped
    // argument compiles without error.
    public CatalogFilterLambda(CatalogFilter catalogFilter,
                               I3.c_2 onFilterA,
                               I3.c_2 onFilterB,
                               I3.a_2 onResetA,
                               I3.c_2 onFilterC,
                               I3.c_2 onFilterD,
                               I3.c_2 onFilterE,
                               I3.c_2 onFilterF,
                               boolean enabledA,
                               I3.a_2 onActionA,
                               I3.a_2 onActionB,
                               List itemsA,
                               List itemsB,
                               Integer count,
                               boolean flagA,
                               boolean flagB,
                               String query,
                               I3.a_2 onActionC,
                               I3.a_2 onActionD,
                               I3.c_2 onFilterG,
                               I3.c_2 onFilterH,
                               I3.c_2 onFilterI,
                               I3.c_2 onFilterJ,
                               I3.e_2 content,
                               int sizeA,
                               int sizeB,
                               int sizeC,
                               int sizeD) {
        this.catalogFilter = catalogFilter;
        this.onFilterA = onFilterA;
        this.onFilterB = onFilterB;
        this.onResetA = onResetA;
        this.onFilterC = onFilterC;
        this.onFilterD = onFilterD;
        this.onFilterE = onFilterE;
        this.onFilterF = onFilterF;
        this.enabledA = enabledA;
        this.onActionA = onActionA;
        this.onActionB = onActionB;
        this.itemsA = itemsA;
        this.itemsB = itemsB;
        this.count = count;
        this.flagA = flagA;
        this.flagB = flagB;
        this.query = query;
        this.onActionC = onActionC;
        this.onActionD = onActionD;
        this.onFilterG = onFilterG;
        this.onFilterH = onFilterH;
        this.onFilterI = onFilterI;
        this.onFilterJ = onFilterJ;
        this.content = content;
        this.sizeA = sizeA;
        this.sizeB = sizeB;
        this.sizeC = sizeC;
        this.sizeD = sizeD;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Captured values go out in construction order, followed by the composer cast to P.n_2 and
        // the change value cast to Integer; a non-Integer change value throws ClassCastException.
        return CatalogKt.catalogContent$lambda$13$lambda$12$lambda$11(
                catalogFilter,
                onFilterA,
                onFilterB,
                onResetA,
                onFilterC,
                onFilterD,
                onFilterE,
                onFilterF,
                enabledA,
                onActionA,
                onActionB,
                itemsA,
                itemsB,
                count,
                flagA,
                flagB,
                query,
                onActionC,
                onActionD,
                onFilterG,
                onFilterH,
                onFilterI,
                onFilterJ,
                content,
                sizeA,
                sizeB,
                sizeC,
                sizeD,
                (P.n_2) composer,
                (Integer) changed);
    }
}
