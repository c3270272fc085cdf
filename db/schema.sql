-- The ontology base: the tables that OntologyBase/DBAPIExtended reads and writes.
-- Ids come from the one row of UniqueIds (the program has no sequences).
-- lexon.contextid is text: ConsistencyValidator binds it as a string.

CREATE TABLE ontology (
  ontoname            VARCHAR(255) PRIMARY KEY,
  contributorusername VARCHAR(255),
  ownerusername       VARCHAR(255),
  status              VARCHAR(255),
  documentation       TEXT,
  defaultnlanguage    VARCHAR(255)
);

CREATE TABLE context (
  contextid     INTEGER PRIMARY KEY,
  contextname   VARCHAR(255),
  ontoname      VARCHAR(255) REFERENCES ontology (ontoname),
  deployflag    BOOLEAN DEFAULT FALSE,
  documentation TEXT,
  UNIQUE (ontoname, contextname)
);

CREATE TABLE concept (
  conceptid INTEGER PRIMARY KEY,
  contextid INTEGER REFERENCES context (contextid),
  term      VARCHAR(255),
  namespace VARCHAR(255),
  gloss     TEXT,
  UNIQUE (contextid, term)
);

CREATE TABLE multilexicalization (
  conceptid INTEGER,
  nlanguage VARCHAR(255),
  term      VARCHAR(255),
  gloss     TEXT,
  namespace VARCHAR(255)
);

CREATE TABLE lexon (
  lexonid   INTEGER PRIMARY KEY,
  contextid VARCHAR(20),
  term1     VARCHAR(255),
  role1     VARCHAR(255),
  role2     VARCHAR(255),
  term2     VARCHAR(255)
);

CREATE TABLE relations (
  role1 VARCHAR(255),
  role2 VARCHAR(255),
  PRIMARY KEY (role1, role2)
);

CREATE TABLE UniqueIds (
  contextid INTEGER,
  versionid INTEGER,
  conceptid INTEGER,
  lexonid   INTEGER
);
INSERT INTO UniqueIds (contextid, versionid, conceptid, lexonid) VALUES (0, 0, 0, 0);

CREATE TABLE commitments (
  commitmentname   VARCHAR(255),
  commitmentsource TEXT,
  commitmentgs     TEXT,
  lockflag         BOOLEAN DEFAULT FALSE,
  deployflag       BOOLEAN DEFAULT FALSE,
  ontoname         VARCHAR(255),
  contextname      VARCHAR(255),
  PRIMARY KEY (ontoname, contextname, commitmentname)
);

CREATE TABLE terms (
  term  VARCHAR(255),
  gloss TEXT,
  uri   VARCHAR(255)
);
