/*
 * Sorts a Vector by each element's toString text, ignoring case, by repeatedly moving the extreme
 * remaining element into a new Vector; main prints a sample descending sort.
 */
package vub.starlab.dogmamodeler.utils;

import java.util.Vector;

public class SortVector {
	

    /**
     * Empties the passed list and returns a new Vector with its elements ascending; a null element
     * makes toString throw.
     */
    public static Vector sortAscending( Vector list )
    {
        Vector newList;

        newList = new Vector();

        while ( list.size() > 0 )
        {
            Object   lowest = list.get( 0 );
            int      index = 0;

            for ( int ctr=0; ctr<list.size(); ctr++ )
            {
                // Strict comparison keeps the earliest of equal elements, so ties keep input
                // order.
                if ( lowest.toString().compareToIgnoreCase( list.get( ctr ).toString() ) > 0 )
                {
                    lowest = list.get( ctr );
                    index = ctr;
                }
            }
            newList.add( lowest );
            list.remove( index );
        }
        return( newList );
    }
    
    public static Vector sortDescending( Vector list )
    {
        Vector newList;

        newList = new Vector();

        while ( list.size() > 0 )
        {
            Object   lowest = list.get( 0 );
            int      index = 0;

            for ( int ctr=0; ctr<list.size(); ctr++ )
            {
                // Here lowest holds the greatest text so far; the sample sorts as Zndrey, Bndrey,
                // baac, baa, ba, Andrey, Andrei, aaab, aaaa.
                if ( lowest.toString().compareToIgnoreCase( list.get( ctr ).toString() ) < 0 )
                {
                    lowest = list.get( ctr );
                    index = ctr;
                }
            }
            newList.add( lowest );
            list.remove( index );
        }
        return( newList );
    }
    
    public static void main(String[] args) {
 	   Vector aVector = new Vector();
 	   aVector.add("Andrey");
 	   aVector.add("Andrei");
 	   aVector.add("Zndrey");
 	   aVector.add("Bndrey");
 	   aVector.add("aaaa");
 	   aVector.add("aaab");
 	   aVector.add("baac");
 	   aVector.add("baa");
 	   aVector.add("ba");
 	   aVector = SortVector.sortDescending(aVector);
 	   for (int i=0; i<(aVector.size()); i++) 
         {
            System.out.println( aVector.get(i));
           
        }
    }
}
